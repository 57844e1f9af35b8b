/*
 * Key and pointer event codes: W, S, D and A as their ASCII values, mouse up, down and move as 1
 * to 3, and 0 for no key.
 */
package com.android.tiantianzuma;

class O_KEY
{
	public static final int OUR_KEY_emty=0; 
	public static final int OUR_KEY_REALESE=0;//按键没被按下的时候设置为0
	public static final int O_KEY_BASE=1000;
	public static final int OUR_UP=87;//W键
	public static final int OUR_DOWN=83;//S键
	public static final int OUR_RIGHT=68;//D键
	public static final int OUR_LEFT=65;//A键
	public static final int OUR_MOUSE_UP=1;
	public static final int OUR_MOUSE_DOWN=2;
	public static final int OUR_MOUSE_MOVE=3;
}
