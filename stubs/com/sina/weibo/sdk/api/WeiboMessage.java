/* Stand-in for the Weibo SDK, which no registry here serves. */
package com.sina.weibo.sdk.api;

public class WeiboMessage {
	public TextObject mediaObject;
}
