/*
 * Logs the user in to QQ and shares a fixed title, summary and target link to Qzone through the
 * Tencent open SDK. The constructor keeps the activity, init() builds the Tencent instance from
 * the app id, and share() starts a login and then, on a new thread, the Qzone share. Both report
 * back through one listener that shows each outcome as a short toast.
 */
package cn.fendevio.qqzone.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Wraps QQ login and Qzone sharing; init() must run before share(), since it creates mTencent.
 */
public class QQZoneShare {
	private final static String QQ_APP_ID = "YOUR_QQ_APP_ID";

	private Activity mActivity;
	
	
	private Tencent mTencent;
	
	
	private IUiListener uiListener = new IUiListener() {
		
		@Override
		public void onError(UiError e) {
			Toast.makeText(mActivity.getApplicationContext(), "onError" + e.errorMessage, Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onComplete(Object response) {
			Toast.makeText(mActivity.getApplicationContext(), "onComplete" + response.toString(), Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onCancel() {
			Toast.makeText(mActivity.getApplicationContext(), "onCancel", Toast.LENGTH_SHORT).show();
		}
	};
	
	private void doLogin(){
		
		String SCOPE = "get_simple_userinfo,add_topic";

		mTencent.login(mActivity, SCOPE, uiListener);
		
		
	}
	
	public QQZoneShare(Activity context) {
		this.mActivity = context;
	}
	
	public void init(){
		mTencent = Tencent.createInstance(QQ_APP_ID, mActivity.getApplicationContext());
	}
	
	public void share(){
		
		// Login starts on every share() call, and the share below is launched without waiting for
		// the listener to report the login result.
		doLogin();
		
		final Bundle params = new Bundle();
		
		params.putInt("req_type", 1);
		
		params.putString("title", "标题标题标题");
		
		params.putString("summary",  "摘要摘要摘要摘要");
	
		params.putString("targetUrl",  "游戏网站URL");
	 	
		params.putString("imageUrl", null);

		new Thread(new Runnable() 

        {

            @Override

            public void run() 

            { 

                  mTencent.shareToQzone(mActivity, params, uiListener); 

            } 

        }).start();
	}
}
