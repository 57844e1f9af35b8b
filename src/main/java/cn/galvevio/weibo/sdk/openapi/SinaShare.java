/*
 * Handles Weibo authorization, fetches the user's profile and posts a fixed text status, reporting
 * to the game through message codes on a Handler passed in by the caller. init() must run first,
 * since it creates the auth object, share API and token store and checks whether the Weibo app is
 * installed. share() and loginGame() only set isShare and post code 1000; login() starts SSO
 * authorization, whose activity result has to come back through SSOCallBack. mAuthListener then
 * saves the token and either shares, through the app or the web API, or loads the profile and
 * announces it with code 1002.
 */
package cn.galvevio.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class SinaShare {
	private final static String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
	private final static String SINA_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	private final static String SINA_SCOPE = 
	"email,direct_messages_read,direct_messages_write,"
	+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
	+ "follow_app_official_microblog,invitation_write";
	private Activity mActivity;
	private Context mContext;
	private SsoHandler mSsoHandler;
	private WeiboAuth mWeiboAuth;
	private AccessTokenKeeper mAccessTokenKeeper;
	/**
	 * Replaced on each successful authorization, and re-read from preferences before a status is
	 * posted.
	 */
	private Oauth2AccessToken mAccessToken;
	private StatusesAPI mStatusesAPI;
	private RequestListener mListener;
	/**
	 * Set once by init(); when true, a share is handed to the installed app through sendRequest
	 * instead of the web API status update.
	 */
	private boolean isInstalledWeibo = false;
	private IWeiboShareAPI mWeiboShareAPI;
	private Handler mHandler;
	/**
	 * Chooses what a completed authorization does: true posts the share, false loads the user
	 * profile; share() sets it and loginGame() clears it.
	 */
	private boolean isShare = false;
	
	/**
	 * Raw response of the last profile request; null until one completes.
	 */
	private String userInfo = null;
	
	public SinaShare(Activity context,Handler mHandler) {
		this.mActivity = context;
		this.mHandler = mHandler;
		this.mContext = context.getApplicationContext();
	}
	
	/**
	 * Stores the profile response, then posts code 1002 so the handler's owner can read it with
	 * getUserInfo(); errors are dropped and userInfo keeps its old value.
	 */
	RequestListener requestListener = new RequestListener() {
	    @Override
	    public void onComplete(String response) {

	    	userInfo = response;
	    	Message msg = new Message();
	        msg.what = 1002;
	        mHandler.sendMessage(msg);
	    }
	    
	    @Override
	    public void onWeiboException(WeiboException e) {
	  
	    }
	};
	
	private WeiboAuthListener mAuthListener = new WeiboAuthListener() {
		
		@Override
		public void onWeiboException(WeiboException e) {
		}
		
		@Override
		public void onComplete(Bundle values) {
			// The token is saved to preferences before branching, because share2weibo and the
			// profile path both read the saved copy back.
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);

			AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);

			if(isShare){
				// Without the app, the status goes through the web API, and only while the new
				// token is valid; with the app, the message is handed to the app instead.
				if(!isInstalledWeibo){
					if(mAccessToken.isSessionValid()){
			    		 share2weibo();

			    	 }
				}
				else{
					 SSOShare();
				}
			}
			else{
				// The uid is read back from preferences and parsed as a long to request that
				// user's profile with the new token.
				Oauth2AccessToken accessToken = mAccessTokenKeeper.readAccessToken(mContext);    
	    		String uid = accessToken.getUid();    
	    		UsersAPI users = new UsersAPI(mAccessToken);
	    		users.show(Long.parseLong(uid), requestListener);
			}
		}
		
		@Override
		public void onCancel() {
		}
	};
	
	/**
	 * Posts a fixed text status with the token saved in preferences; a non-empty response shows a
	 * success toast, and errors are ignored.
	 */
	private void share2weibo(){
		
		mAccessToken = mAccessTokenKeeper.readAccessToken(mContext);
		 
		mStatusesAPI = new StatusesAPI(mAccessToken);  
		mListener = new RequestListener() {    
			@Override    
			public void onComplete(String response) { 
				
			    if (!TextUtils.isEmpty(response)) {      
			    	 Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();	         
			    }    
			}    
			@Override    
			public void onWeiboException(WeiboException e) {        
				
				
			}
		}; 
		mStatusesAPI.update("天天祖玛联网对战来了！", null, null, mListener);		  
		
	}
	
	private void isInstalled(){
		isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
	}
	
	private TextObject getTextObj() {  
        TextObject textObject = new TextObject();  
        textObject.text = "天天祖玛联网对战来了";  
        return textObject;  
    }
	/**
	 * Wraps the text object in a WeiboMessage request for the installed app, using the current
	 * time in milliseconds as the transaction id; nothing is sent if init() has not created
	 * mWeiboShareAPI.
	 */
	private void sendMultiMessage() { 
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = getTextObj();  
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        if (mWeiboShareAPI != null)
        {
        	mWeiboShareAPI.sendRequest(request);
        }
    }
	
	private void SSOShare(){
		sendMultiMessage();
	}
	
	/**
	 * Must be fed the activity's onActivityResult values; it does nothing until login() has
	 * created mSsoHandler.
	 */
	public void SSOCallBack(int requestCode, int resultCode, Intent data) {

		 if (mSsoHandler != null) {
	            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
	        }
	}
	
	/**
	 * Creates the token store, auth object and share API, then records whether the app is
	 * installed; registerApp runs only when it is.
	 */
	public void init(){
		mAccessTokenKeeper = new AccessTokenKeeper();
		
		
		mWeiboAuth = new WeiboAuth(mActivity, SINA_APP_KEY, SINA_REDIRECT_URL, SINA_SCOPE);
		
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mActivity, SINA_APP_KEY);
		
		isInstalled();
		
		if(isInstalledWeibo){
			 mWeiboShareAPI.registerApp();
		}
	}
	
	/**
	 * A new SsoHandler is made on each call and kept, so SSOCallBack can route the activity result
	 * to it.
	 */
	public void login(){
		
		mSsoHandler = new SsoHandler(mActivity, mWeiboAuth);
		
		mSsoHandler.authorize(mAuthListener);
	}
	
	public String getUserInfo(){
		
		return userInfo;
	}
	
	/**
	 * Only flags a share and posts code 1000; nothing is authorized or sent here directly.
	 */
	public void share(){
		isShare = true;
		 Message msg = new Message();
			msg.what = 1000;
			mHandler.sendMessage(msg);
	}
	
	public void loginGame(){
		isShare = false;
		 Message msg = new Message();
			msg.what = 1000;
			mHandler.sendMessage(msg);
		
	}
	
	/**
	 * Persists uid, token and expiry time in one preferences file; writeAccessToken is static,
	 * while readAccessToken and clear need an instance.
	 */
	public static class AccessTokenKeeper {
	    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	    private static final String KEY_UID           = "uid";
	    private static final String KEY_ACCESS_TOKEN  = "access_token";
	    private static final String KEY_EXPIRES_IN    = "expires_in";

	    /**
	     * 保存 Token 对象到 SharedPreferences。
	     * 
	     * @param context 应用程序上下文环境
	     * @param token   Token 对象
	     */
	    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
	        // A null context or token leaves the stored values untouched.
	        if (null == context || null == token) {
	            return;
	        }

	        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
	        SharedPreferences.Editor editor = pref.edit();
	        editor.putString(KEY_UID, token.getUid());
	        editor.putString(KEY_ACCESS_TOKEN, token.getToken());
	        editor.putLong(KEY_EXPIRES_IN, token.getExpiresTime());
	        editor.commit();
	    }

	    /**
	     * 从 SharedPreferences 读取 Token 信息。
	     * 
	     * @param context 应用程序上下文环境
	     * 
	     * @return 返回 Token 对象
	     */
	    public Oauth2AccessToken readAccessToken(Context context) {
	        if (null == context) {
	            return null;
	        }

	        // Missing keys give an empty uid and token and an expiry of 0, so a token object is
	        // returned even when nothing was saved; null comes back only for a null context.
	        Oauth2AccessToken token = new Oauth2AccessToken();
	        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
	        token.setUid(pref.getString(KEY_UID, ""));
	        token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
	        token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0));
	        return token;
	    }

	    /**
	     * 清空 SharedPreferences 中 Token信息。
	     * 
	     * @param context 应用程序上下文环境
	     */
	    public void clear(Context context) {
	        if (null == context) {
	            return;
	        }

	        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
	        SharedPreferences.Editor editor = pref.edit();
	        editor.clear();
	        editor.commit();
	    }
	}

}
