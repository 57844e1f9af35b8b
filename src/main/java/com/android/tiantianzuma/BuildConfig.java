package com.android.tiantianzuma;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
