/*
 * Stand-in for the game's native engine and renderer (libtiantianzuma), which are not in this
 * tree: it prints each call it gets on its own line; isPlaying answers a flag that a touch-down
 * sets and pauseGames clears.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define OUR_MOUSE_DOWN 2
#define ENGINE(type, name) JNIEXPORT type JNICALL Java_com_android_tiantianzuma_GL2JNILib_##name

static jboolean playing = JNI_FALSE;

static void say(const char *format, ...)
{
	va_list args;
	va_start(args, format);
	printf("engine: ");
	vprintf(format, args);
	printf("\n");
	fflush(stdout);
	va_end(args);
}

ENGINE(void, init)(JNIEnv *env, jclass cls, jint width, jint height) { say("init %d %d", width, height); }

ENGINE(void, step)(JNIEnv *env, jclass cls) { say("step"); }

ENGINE(void, touch)(JNIEnv *env, jclass cls, jint key, jfloat x, jfloat y)
{
	if (key == OUR_MOUSE_DOWN)
		playing = JNI_TRUE;
	say("touch %d %.1f %.1f", key, x, y);
}

ENGINE(void, PlayerInit)(JNIEnv *env, jclass cls) { say("PlayerInit"); }

ENGINE(jboolean, isPlaying)(JNIEnv *env, jclass cls) { say("isPlaying %d", playing); return playing; }

ENGINE(void, pauseGames)(JNIEnv *env, jclass cls) { playing = JNI_FALSE; say("pauseGames"); }

ENGINE(void, SendName)(JNIEnv *env, jclass cls, jstring name)
{
	const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
	say("SendName %s", chars);
	(*env)->ReleaseStringUTFChars(env, name, chars);
}

ENGINE(void, onDestroy)(JNIEnv *env, jclass cls) { say("onDestroy"); }
