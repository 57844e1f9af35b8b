/*
 * Static native entry points for surface setup with a size, per-frame step, touch input, player
 * setup, play state, pausing, sending a name and teardown.
 */
package com.android.tiantianzuma;

public class GL2JNILib {
	public static native void init(int width, int height);
	public static native void step();
	public static native void touch(int key, float x, float y);
	public static native void PlayerInit();
	public static native boolean isPlaying();
	public static native void pauseGames();
	public static native void SendName(String name);
	public static native void onDestroy();
}
