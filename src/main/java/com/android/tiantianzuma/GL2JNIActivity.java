/*
 * Hosts the full-screen native game: it loads the native library, builds the GL2JNIView with
 * itself and a Handler, initialises the view's share and game SDK helpers, and forwards lifecycle
 * events to the view and to EgameAgent. Handler code 1000 calls the share helper's SinaLogin, and
 * 1001 opens a nickname dialog on its own Looper thread. A submitted nickname is checked for byte
 * length and banned words on the view's thread before SendName passes it on.
 */
package com.android.tiantianzuma;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GL2JNIActivity extends Activity 
{
	/**
	 * The native library is loaded when this class initialises, so natives it provides can be
	 * resolved from then on.
	 */
	static 
	{
         System.loadLibrary("tiantianzuma");
	}
    @Override protected void onCreate(Bundle icicle) 
    {
        super.onCreate(icicle);

        Window win = getWindow();

       win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        win.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,

                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

       // The share and game SDK helpers held by the view are initialised here, before
       // setContentView puts the view on screen.
       mView = new GL2JNIView(this,this,mHandler);

       mView.PlayerInit();
        
		mView.mShare.init();
		
		mView.GameSdk.init();
		
		myLogo();
        
       setContentView(mView);
  }

    @Override protected void onPause() 
    {
        super.onPause();

       mView.onPause();
       
       EgameAgent.onPause(this);
       
  }

    @Override protected void onResume() 
    {
        super.onResume();        

       mView.onResume();
       
       EgameAgent.onResume(this);
      
  }

    /**
     * On returning from the stopped state, a game that reports it is playing is switched to
     * paused.
     */
    @Override protected void onRestart() 
    {
         super.onRestart();
         
        if(mView.isPlaying())
        {
      	  mView.pauseGames();
        }
  }

    @Override protected void onStop() 
    {
         super.onStop();
         
         
    }
    
    @Override protected void onDestroy() 
    {
        super.onDestroy();           
        
       mView.onDestroy();              
    }
    
    /**
     * Every activity result, whatever its request code, is passed to the share helper so a pending
     * single-sign-on authorization can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   	 super.onActivityResult(requestCode, resultCode, data);
   	mView.mShare.SinaSSOCallBack(requestCode, resultCode, data);	
   }
    
    @Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// Back opens CheckTool's exit confirmation; only its exit callback finishes the activity,
		// and cancel leaves the game running.
		if (keycode == KeyEvent.KEYCODE_BACK) {
			CheckTool.exit(this, new ExitCallBack() {

				@Override
				public void exit() {
					finish();
				}

				@Override
				public void cancel() {

				}
			});
		}
		// false is returned for every key, including back, so the event is reported as not
		// consumed.
		return false;
	}
    
    private Dialog modifyNameDialog;
    
    /**
     * Inflates the given layout; only the nickname layout gets a click handler, and that handler
     * acts only once modifyNameDialog exists.
     */
    private View GetLayout(int id){
    	
    	
    	
    	View view = getLayoutInflater().inflate(id, null);
       
    	if(id == R.layout.modify_name){
    		 final EditText text = view.findViewById(R.id.mn_etext);
    		 final Button button = view.findViewById(R.id.mn_bt);
    		 button.setClickable(true);
    		 button.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				if(modifyNameDialog != null && text!= null){

    					if(text.getText().toString().equals(""))
    					{
    						button.setClickable(false);
    						modifyNameDialog.dismiss();
    					}
    					else
    					{
    						
    						final String name =text.getText().toString();
    						
    						// The checks run through mView.post, so the toasts and SendName
    						// execute on the view's thread rather than on the dialog's Looper
    						// thread.
    						mView.post(new Runnable(){
    					    	
								@Override
								public void run() {
									try
									{
									// Length is counted in bytes of the default charset, which is
									// UTF-8 on Android: a 10-letter ASCII name is 10 bytes and
									// passes, while four Chinese characters take 12 bytes and are
									// refused.
									if(name.getBytes().length>=11)
									{
										Toast.makeText(GL2JNIActivity.this, "你输入的昵称过长", Toast.LENGTH_SHORT).show();
									}
									else
									{
										// res starts true, so when banWordsUtil is null every name
										// gets the sensitive-word toast; the ban list is reloaded
										// before each search.
										boolean res=true;
										if(mView.banWordsUtil != null){
											mView.banWordsUtil.initBanWordsList();
											res = mView.banWordsUtil.searchBanWords(name);
										}
										if (res) {
											Toast.makeText(getApplicationContext(), "昵称含有敏感词汇",
													Toast.LENGTH_SHORT).show();
										} else {
										
											try
											{
												URLEncoder.encode(name, "UTF-8");
										
												mView.SendName(name);
											}
											catch (UnsupportedEncodingException e)
											{
												e.printStackTrace();
											}
											button.setClickable(false);
											modifyNameDialog.dismiss();
										}
									}
									} catch(IOException ioe) {
										ioe.printStackTrace();
									}
								}
							});
							
    					}
    				}
    				
    				
    			}
    		});
    		
    	}
    	return view;
    }
    
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		
    		// 1000 matches the code that SinaShare.share and loginGame post; any code other than
    		// 1000 or 1001 is ignored.
    		if(msg.what == 1000){
    			
    			
    			mView.mShare.SinaLogin();
    	    
    		}else if(msg.what == 1001){
    			
    	
    			modifyName();
    		}
    	}
    };
    private void modifyName(){
    	
    	 new Thread(){
    		 
    		 @Override
    		 public void run(){
    			 // The dialog is built on a new thread, which needs its own Looper; loop() then
    			 // handles the dialog's messages until its dismissal quits the Looper.
    			 Looper.prepare();
    			 
    			 modifyNameDialog = new Dialog(GL2JNIActivity.this, R.style.Dialog_Fullscreen);

    				if(modifyNameDialog != null){
    					modifyNameDialog.setContentView(GetLayout(R.layout.modify_name));
    					modifyNameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
    						@Override
    						public void onDismiss(DialogInterface dialog) {
    							Looper.myLooper().quit();
    						}
    					});
    					modifyNameDialog.show();
    				}
    				Looper.loop();

    		 }

    	 }.start();
    	
    	
    }
    /**
     * Shows the splash layout in a full-screen dialog and cancels it 3000 ms later through a
     * Handler on the UI thread.
     */
    private void myLogo(){
    	  final Dialog dia= new Dialog(this, R.style.Dialog_Fullscreen);
    	  dia.setContentView(R.layout.splash);
    	  dia.show();
    	  Handler handler =new Handler();
    	  handler.postDelayed(new Runnable(){
    	    	@Override
    	    	public void run(){
    	    		dia.cancel();
    	    	}
    	  }, 3000);
  }
    
  private GL2JNIView mView;
}
