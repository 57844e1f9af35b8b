/*
 * Launches the game as a device would and prints the view tree, once while the splash shows and
 * once after it. The tree is printed to standard output, and the only checks are the failures that
 * a missing dialog or window would throw.
 */
package com.android.tiantianzuma;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the game as the Android host does (README's start command): create, start and resume
 * GL2JNIActivity, let the splash's 3 s pass, and print what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void start() {
		// visible attaches the window so that the printed views have a size.
		GL2JNIActivity activity = Robolectric.buildActivity(GL2JNIActivity.class).create().start().resume().visible().get();
		Dialog splash = ShadowDialog.getLatestDialog();
		System.out.println("splash showing: " + splash.isShowing());
		// Prints the splash's own window, not the activity's one behind it.
		show(splash.getWindow().getDecorView(), "  ");
		// Three seconds on the main looper's clock is when the splash goes away.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		System.out.println("splash showing after 3 s: " + splash.isShowing());
		show(activity.getWindow().getDecorView(), "  ");
	}

	/**
	 * Prints one line per view and recurses into groups with two more spaces of indent per level.
	 * " hidden" marks anything not VISIBLE, INVISIBLE and GONE alike.
	 */
	private static void show(View view, String indent) {
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
				+ (view.getVisibility() == View.VISIBLE ? "" : " hidden"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
