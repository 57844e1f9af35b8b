/*
 * Runs GL2JNIActivity under Robolectric and checks what a player meets: the splash, touches
 * reaching the engine, pausing on return, the exit prompt, the rename dialog's checks, and Weibo
 * and Qzone log-in and sharing. Each test calls start first, which fills the controller, activity
 * and view fields that the helpers read. Work done on other threads is awaited through waitFor,
 * which polls while idling the main looper so that callbacks posted there get to run.
 */
package com.android.tiantianzuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.galvevio.weibo.sdk.openapi.SinaShare;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GL2JNIActivityTest {
	private ActivityController<GL2JNIActivity> controller;
	private GL2JNIActivity activity;
	private GL2JNIView view;

	private void start() {
		controller = Robolectric.buildActivity(GL2JNIActivity.class).setup();
		activity = controller.get();
		// Takes the game view as the first child of the content area, so the cast fails if the
		// activity puts another view there.
		view = (GL2JNIView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 tries 10 ms apart, about 5 s. Each try runs the main looper's pending
		// messages, where the SDK listeners are called back.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		// The last check fails the test if the condition never became true.
		assertTrue(condition.getAsBoolean());
	}

	private void touchDown() throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		// A down at (10, 20). The view queues it to the GL thread, so the effect is awaited rather
		// than asserted at once.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
		waitFor(() -> view.isPlaying());
	}

	/** Logs in to Weibo as the Weibo app answers: RESULT_OK with the token, or cancelled. */
	private void answerWeiboLogin(int resultCode) {
		// Lets the login request start before the test looks for it.
		ShadowLooper.idleMainLooper();
		// This is null if no activity was started for a result, and the next line then throws.
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		// expires_in is in seconds, so parseAccessToken turns "3600" into now plus 3,600,000 ms.
		Intent answer = new Intent().putExtra("uid", "1234").putExtra("access_token", "token-1234").putExtra("expires_in", "3600");
		// Delivers the answer to the activity's onActivityResult as the Weibo app would.
		shadowOf(activity).receiveResult(login.intent, resultCode, answer);
	}

	@Test
	public void startShowsSplashForThreeSecondsThenTheGameView() {
		start();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		// Advancing the clock by 3 s is what ends the splash.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertFalse(splash.isShowing());
		assertTrue(view.isShown());
	}

	@Test
	public void touchReachesTheEngine() throws InterruptedException {
		start();
		touchDown();
	}

	@Test
	public void comingBackPausesTheGame() throws InterruptedException {
		start();
		touchDown();
		// Leaving and coming back, which must leave the engine paused.
		controller.pause().stop().restart();
		assertFalse(view.isPlaying());
	}

	@Test
	public void backKeyAsksBeforeFinishing() {
		start();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The negative button cancels, so the activity must still be running. The positive button
		// on a second prompt finishes it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	private Dialog openRenameDialog() throws InterruptedException {
		// Remembers the last dialog, such as the splash, so that the wait only passes on a new
		// one.
		final Dialog before = ShadowDialog.getLatestDialog();
		// ModifyName sends message 1001 to the activity's handler, which opens the dialog.
		view.mShare.ModifyName();
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** Types the name and clicks on the dialog's own thread, then runs the check on the main thread. */
	private static void enterName(Dialog dialog, final String name) throws InterruptedException {
		final EditText text = dialog.findViewById(R.id.mn_etext);
		final Button button = dialog.findViewById(R.id.mn_bt);
		final CountDownLatch clicked = new CountDownLatch(1);
		// Posting to the text field's handler runs the typing and the click on the looper that
		// owns the dialog's views.
		text.post(() -> {
			text.setText(name);
			button.performClick();
			clicked.countDown();
		});
		assertTrue(clicked.await(5, TimeUnit.SECONDS));
		// Runs the main looper so that toasts raised by the click are shown before the check.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void renameChecksTheNameBeforeSendingIt() throws InterruptedException {
		start();
		final Dialog dialog = openRenameDialog();
		// "名字名ab" is rejected as too long while "名字名a" passes, so the length limit lies between
		// them.
		enterName(dialog, "名字名ab");
		// Taken while the dialog is open, so that its thread can be checked after it closes.
		final Thread dialogThread = dialog.findViewById(R.id.mn_etext).getHandler().getLooper().getThread();
		assertEquals("你输入的昵称过长", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		enterName(dialog, "官方a");
		assertEquals("昵称含有敏感词汇", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		enterName(dialog, "名字名a");
		waitFor(() -> !dialog.isShowing());
		dialogThread.join(5000);
		// An accepted name also ends the dialog's thread.
		assertFalse(dialogThread.isAlive());
		final Dialog second = openRenameDialog();
		// An empty name closes the second dialog too.
		enterName(second, "");
		waitFor(() -> !second.isShowing());
	}

	@Test
	public void weiboLoginStoresTheTokenAndFetchesTheUser() throws InterruptedException {
		start();
		final SinaShare sina = view.mShare.mSinaShare;
		// loginGame starts SSO log-in, answered below with the uid 1234.
		sina.loginGame();
		answerWeiboLogin(Activity.RESULT_OK);
		// Waits for the users/show answer, whose id comes from the uid in the login answer.
		waitFor(() -> sina.getUserInfo() != null);
		assertTrue(sina.getUserInfo().contains("\"id\":1234"));
		// The token must also be saved where AccessTokenKeeper reads it.
		assertEquals("token-1234", new SinaShare.AccessTokenKeeper().readAccessToken(activity).getToken());
	}

	@Test
	public void cancelledWeiboLoginLeavesNoTokenAndNoUser() throws InterruptedException {
		start();
		view.mShare.mSinaShare.loginGame();
		// A cancelled answer reaches the listener's onCancel, with nothing to fetch.
		answerWeiboLogin(Activity.RESULT_CANCELED);
		// There is no event to wait for, so a short pause gives any stray callback time to show.
		Thread.sleep(100);
		ShadowLooper.idleMainLooper();
		assertNull(view.mShare.mSinaShare.getUserInfo());
		assertEquals("", new SinaShare.AccessTokenKeeper().readAccessToken(activity).getToken());
	}

	@Test
	public void weiboShareWithoutTheAppPostsTheStatus() throws InterruptedException {
		start();
		// With no Weibo app installed, sharing logs in and then posts the status through the open
		// API.
		view.mShare.mSinaShare.share();
		answerWeiboLogin(Activity.RESULT_OK);
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void weiboShareWithTheAppSendsTheMessageToIt() {
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		// Installing the package makes the share API see the Weibo app, so the text goes to it as
		// an Intent.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
		start();
		view.mShare.mSinaShare.share();
		answerWeiboLogin(Activity.RESULT_OK);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.sina.weibo", sent.getPackage());
		assertEquals("天天祖玛联网对战来了", sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void qzoneShareShowsTheAnswer() throws InterruptedException {
		start();
		view.mShare.mQQZoneShare.share();
		// String.valueOf guards the check while no toast has been shown yet.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("onComplete"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("标题标题标题"));
	}

	@Test
	public void accessTokenKeeperReadsWritesAndClears() {
		start();
		SinaShare.AccessTokenKeeper keeper = new SinaShare.AccessTokenKeeper();
		// An empty store reads as empty strings and a zero expiry.
		Oauth2AccessToken empty = keeper.readAccessToken(activity);
		assertEquals("", empty.getUid());
		assertEquals("", empty.getToken());
		assertEquals(0, empty.getExpiresTime());
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid("42");
		token.setToken("token-42");
		token.setExpiresTime(5000);
		SinaShare.AccessTokenKeeper.writeAccessToken(activity, token);
		Oauth2AccessToken read = keeper.readAccessToken(activity);
		assertEquals("42", read.getUid());
		assertEquals("token-42", read.getToken());
		assertEquals(5000, read.getExpiresTime());
		// After clear, reading gives the empty token again.
		keeper.clear(activity);
		assertEquals("", keeper.readAccessToken(activity).getUid());
	}
}
