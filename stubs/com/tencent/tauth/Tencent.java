/*
 * Stand-in for the Tencent open SDK, which no registry here serves. Log-in is a plain sign-in
 * stand-in that hands the request to the QQ app; a Qzone share hands the Bundle to the QQ app and
 * answers the listener on the main thread with what it was given.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	private String mAppId;

	public static Tencent createInstance(String appId, Context context) {
		Tencent tencent = new Tencent();
		tencent.mAppId = appId;
		return tencent;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		activity.startActivity(new Intent(QQ_PACKAGE + ".LOGIN").setPackage(QQ_PACKAGE).putExtra("appid", mAppId).putExtra("scope", scope));
	}

	public void shareToQzone(Activity activity, Bundle params, final IUiListener listener) {
		activity.startActivity(new Intent(QQ_PACKAGE + ".SHARE_TO_QZONE").setPackage(QQ_PACKAGE).putExtra("appid", mAppId).putExtras(params));
		Map<String, Object> given = new HashMap<String, Object>();
		for (String key : params.keySet()) {
			given.put(key, params.get(key));
		}
		final JSONObject response = new JSONObject(given);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}
}
