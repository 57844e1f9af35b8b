package com.android.tiantianzuma;

public class GL2JNILib {
}
