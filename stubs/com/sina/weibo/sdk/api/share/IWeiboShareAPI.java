/* Stand-in for the Weibo SDK, which no registry here serves. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
	boolean isWeiboAppInstalled();

	boolean registerApp();

	boolean sendRequest(SendMessageToWeiboRequest request);
}
