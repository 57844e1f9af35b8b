/*
 * Stand-in for the Weibo SDK, which no registry here serves: SSO log-in asks the Weibo app for a
 * token through startActivityForResult and turns its answer into the listener's calls.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	public static final int REQUEST_CODE_SSO_AUTH = 7001;
	private Activity mActivity;
	private WeiboAuth mWeiboAuth;
	private WeiboAuthListener mAuthListener;

	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
		this.mActivity = activity;
		this.mWeiboAuth = weiboAuth;
	}

	public void authorize(WeiboAuthListener listener) {
		mAuthListener = listener;
		Intent intent = new Intent(WeiboShareSDK.WEIBO_PACKAGE + ".SSO_LOGIN").setPackage(WeiboShareSDK.WEIBO_PACKAGE)
				.putExtra("appKey", mWeiboAuth.appKey).putExtra("redirectUri", mWeiboAuth.redirectUrl)
				.putExtra("scope", mWeiboAuth.scope);
		mActivity.startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_SSO_AUTH || mAuthListener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && data != null) {
			mAuthListener.onComplete(data.getExtras());
		} else {
			mAuthListener.onCancel();
		}
	}
}
