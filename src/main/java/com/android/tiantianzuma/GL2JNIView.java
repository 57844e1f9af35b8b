package com.android.tiantianzuma;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL view: its renderer and its touches drive the native engine through GL2JNILib, and
 * it holds the share, SDK and ban-word helpers that the activity reads.
 */
class GL2JNIView extends GLSurfaceView {

	public GameShare mShare;

	public GameSdk GameSdk;

	public BanWordsUtil banWordsUtil;

	/**
	 * The helpers are only built here; nothing in this constructor calls their init methods.
	 */
	public GL2JNIView(Context context, Activity activity, Handler handler) {
		super(context);
		mShare = new GameShare(activity, handler);
		GameSdk = new GameSdk(activity);
		banWordsUtil = new BanWordsUtil(context);
		// Asks for an OpenGL ES 2.0 context; GLSurfaceView requires this before setRenderer.
		setEGLContextClientVersion(2);
		setRenderer(new Renderer());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int key;
		// Only down, up and move reach the engine; other actions, such as cancel or a second
		// pointer, get the default handling.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			key = O_KEY.OUR_MOUSE_DOWN;
			break;
		case MotionEvent.ACTION_UP:
			key = O_KEY.OUR_MOUSE_UP;
			break;
		case MotionEvent.ACTION_MOVE:
			key = O_KEY.OUR_MOUSE_MOVE;
			break;
		default:
			return super.onTouchEvent(event);
		}
		// Coordinates are copied now because the event may be recycled before the queued runnable
		// runs.
		final float x = event.getX();
		final float y = event.getY();
		// The engine runs on the GL thread, so input is queued to it.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				GL2JNILib.touch(key, x, y);
			}
		});
		return true;
	}

	public void PlayerInit() {
		GL2JNILib.PlayerInit();
	}

	public boolean isPlaying() {
		return GL2JNILib.isPlaying();
	}

	public void pauseGames() {
		GL2JNILib.pauseGames();
	}

	public void SendName(String name) {
		GL2JNILib.SendName(name);
	}

	public void onDestroy() {
		GL2JNILib.onDestroy();
	}

	private static class Renderer implements GLSurfaceView.Renderer {
		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			// Called again for each new surface size, so a resize initialises the engine again.
			GL2JNILib.init(width, height);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			GL2JNILib.step();
		}
	}
}
