/* Stand-in for the Egame SDK's analytics, which no registry here serves: it logs each call. */
package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

public class EgameAgent {
	public static void onPause(Context context) {
		Log.i("EgameAgent", "onPause " + context.getClass().getSimpleName());
	}

	public static void onResume(Context context) {
		Log.i("EgameAgent", "onResume " + context.getClass().getSimpleName());
	}
}
