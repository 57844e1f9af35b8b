/* Stand-in for the Tencent open SDK, which no registry here serves. */
package com.tencent.tauth;

public class UiError {
	public String errorMessage;
}
