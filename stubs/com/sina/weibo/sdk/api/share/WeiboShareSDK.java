/*
 * Stand-in for the Weibo SDK, which no registry here serves: the share API finds the Weibo app
 * through the PackageManager and hands it the app key and the messages as Intents.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WeiboShareSDK {
	public static final String WEIBO_PACKAGE = "com.sina.weibo";

	public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean isWeiboAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean registerApp() {
				context.sendBroadcast(new Intent(WEIBO_PACKAGE + ".REGISTER").setPackage(WEIBO_PACKAGE).putExtra("appKey", appKey));
				return true;
			}

			@Override
			public boolean sendRequest(SendMessageToWeiboRequest request) {
				context.startActivity(new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE).setType("text/plain")
						.putExtra(Intent.EXTRA_TEXT, request.message.mediaObject.text)
						.putExtra("transaction", request.transaction).putExtra("appKey", appKey));
				return true;
			}
		};
	}
}
