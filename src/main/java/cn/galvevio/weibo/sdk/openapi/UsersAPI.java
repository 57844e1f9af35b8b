/*
 * Asks Weibo for one user's profile by sending the uid and the held token's access string to
 * users/show.json as a GET through AsyncWeiboRunner, with the answer going to the listener.
 */
package cn.galvevio.weibo.sdk.openapi;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Weibo's users API: asks for a user's profile with the user's access token.
 */
public class UsersAPI {
	private Oauth2AccessToken mAccessToken;

	public UsersAPI(Oauth2AccessToken accessToken) {
		this.mAccessToken = accessToken;
	}

	public void show(long uid, RequestListener listener) {
		Bundle params = new Bundle();
		// The uid travels as its decimal string, so 1234 becomes "1234".
		params.putString("uid", String.valueOf(uid));
		params.putString("access_token", mAccessToken.getToken());
		AsyncWeiboRunner.request(StatusesAPI.API_SERVER + "users/show.json", params, "GET", listener);
	}
}
