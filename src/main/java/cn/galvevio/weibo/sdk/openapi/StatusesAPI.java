/*
 * Posts a status to Weibo. update puts the text, any coordinates and the held token's access
 * string into a Bundle, then hands it to AsyncWeiboRunner as a POST to statuses/update.json, which
 * answers through the given listener.
 */
package cn.galvevio.weibo.sdk.openapi;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Weibo's statuses API: posts a status with the user's access token.
 */
public class StatusesAPI {
	/**
	 * Package-private so that UsersAPI builds its URL on the same base.
	 */
	static final String API_SERVER = "https://api.weibo.com/2/";
	private Oauth2AccessToken mAccessToken;

	public StatusesAPI(Oauth2AccessToken accessToken) {
		this.mAccessToken = accessToken;
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		Bundle params = new Bundle();
		params.putString("status", content);
		// A null or empty coordinate is left out of the form rather than sent blank.
		if (!TextUtils.isEmpty(lat)) {
			params.putString("lat", lat);
		}
		if (!TextUtils.isEmpty(lon)) {
			params.putString("long", lon);
		}
		// The token's string is read at each call, so the held token must not be null.
		params.putString("access_token", mAccessToken.getToken());
		AsyncWeiboRunner.request(API_SERVER + "statuses/update.json", params, "POST", listener);
	}
}
