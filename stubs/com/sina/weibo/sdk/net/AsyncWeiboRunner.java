/*
 * Stand-in for the Weibo SDK's request runner and for Weibo's open API behind it, neither of
 * which can be had here: requests are answered in memory off the main thread, the listener is
 * called back on the main thread, and the statuses posted are kept under each access token.
 */
package com.sina.weibo.sdk.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncWeiboRunner {
	private static final Map<String, List<String>> statuses = new HashMap<String, List<String>>();

	public static void request(final String url, final Bundle params, final String httpMethod, final RequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String response = null;
				WeiboException error = null;
				try {
					response = answer(url, params, httpMethod);
				} catch (WeiboException e) {
					error = e;
				} catch (JSONException e) {
					error = new WeiboException(e.getMessage());
				}
				final String result = response;
				final WeiboException failure = error;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (failure != null) {
							listener.onWeiboException(failure);
						} else {
							listener.onComplete(result);
						}
					}
				});
			}
		}).start();
	}

	private static String answer(String url, Bundle params, String httpMethod) throws JSONException {
		String token = params.getString("access_token");
		if (TextUtils.isEmpty(token)) {
			throw new WeiboException("no access token");
		}
		synchronized (statuses) {
			List<String> posted = statuses.computeIfAbsent(token, key -> new ArrayList<String>());
			if ("POST".equals(httpMethod) && url.endsWith("/statuses/update.json")) {
				posted.add(params.getString("status"));
				return new JSONObject().put("id", posted.size()).put("text", params.getString("status")).toString();
			}
			if ("GET".equals(httpMethod) && url.endsWith("/users/show.json")) {
				return new JSONObject().put("id", Long.parseLong(params.getString("uid"))).put("statuses_count", posted.size()).toString();
			}
		}
		throw new WeiboException("no such API: " + httpMethod + " " + url);
	}
}
