package com.android.tiantianzuma;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import cn.fendevio.qqzone.sdk.QQZoneShare;
import cn.galvevio.weibo.sdk.openapi.SinaShare;

/**
 * The engine's way to share and to log in; like SinaShare, it posts to the activity's handler:
 * 1001 shows the rename dialog.
 */
public class GameShare {
	public SinaShare mSinaShare;
	public QQZoneShare mQQZoneShare;
	private Handler mHandler;

	public GameShare(Activity activity, Handler handler) {
		this.mHandler = handler;
		mSinaShare = new SinaShare(activity, handler);
		mQQZoneShare = new QQZoneShare(activity);
	}

	/**
	 * Sets up both share clients; the constructor only creates them.
	 */
	public void init() {
		mSinaShare.init();
		mQQZoneShare.init();
	}

	public void SinaLogin() {
		mSinaShare.login();
	}

	public void SinaSSOCallBack(int requestCode, int resultCode, Intent data) {
		mSinaShare.SSOCallBack(requestCode, resultCode, data);
	}

	/**
	 * Only posts the message; the dialog is built later on the handler's thread, not the caller's.
	 */
	public void ModifyName() {
		mHandler.sendEmptyMessage(1001);
	}
}
