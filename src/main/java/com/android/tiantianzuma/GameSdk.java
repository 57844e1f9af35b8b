package com.android.tiantianzuma;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;

/**
 * Sets up the game's billing SDK for the activity.
 */
public class GameSdk {
	private Activity mActivity;

	public GameSdk(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * The constructor only keeps the activity; billing is set up here.
	 */
	public void init() {
		EgamePay.init(mActivity);
	}
}
