/* Stand-in for the Egame billing SDK, which no registry here serves: it takes nothing and logs init. */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

public class EgamePay {
	public static void init(Activity activity) {
		Log.i("EgamePay", "init " + activity.getClass().getSimpleName());
	}
}
