/*
 * Runs the game screen. It loads the native library, builds a GL view for the game and an ad
 * banner, and starts OpenFeint with the delegate that uploads pending rewards. Lifecycle events
 * are passed to the GL view and to native code, and the back key either pauses the game or opens
 * an exit prompt. The prompt's state lives in static fields that the renderer polls every frame to
 * close it after a delay. The renderer also asks hRefresh to hide or show the banner.
 */
package com.gallavel.toiletdefense;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts the native GL game, an ad banner in linearLayout2, and OpenFeint. The renderer reaches it
 * through the static MoobRenderer.activity.
 */
public class DemoActivity extends Activity 
{
    private MoobGLSurface mGLView = null;

    private static final String TAG = "MyGame";
    static {
    	// Runs when the class is first initialized, so the library is loaded before onCreate and
    	// before any native method declared here is called.
    	System.loadLibrary("moob");
    }
    
    /**
     * Static so the renderer on the GL thread can read and dismiss the exit prompt. ShowDialog and
     * ExitDialogTimer are shared across both threads.
     */
    static  Dialog	exitDialog =null;
    static boolean ShowDialog=false;
    static  int ExitDialogTimer=0;
	
    /**
     * Created with the activity on the main thread, so handleMessage runs there. The GL thread
     * sends 1 to hide and 2 to show the banner container, because views may only be changed on the
     * main thread, and other codes are ignored.
     */
    public Handler hRefresh = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
        	  switch (msg.what) {
              case 1:
              {
                  findViewById(R.id.linearLayout2).setVisibility(View.GONE); 
              } break;
              case 2:
              {
                  findViewById(R.id.linearLayout2).setVisibility(View.VISIBLE); 
              }
              break;
        	  }
        }
    };  
    
	public GLSurfaceView glSurface;

    @Override 
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        Log.v("Lunar", "onCreate()");
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	// Window features must be requested before setContentView, which is why the title is
    	// removed here first.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		
		RelativeLayout layout = findViewById(R.id.linearLayout);
        Log.v("Lunar", "onCreate() 2");
        mGLView = new MoobGLSurface(this);
        // Must be set before the first frame is drawn, because onDrawFrame uses activity without a
        // null check.
        MoobRenderer.activity = this;
		layout.addView(mGLView);
		Log.v("Lunar", "onCreate() 3");
        
		Log.v("Lunar", "onCreate() 4");
        
		Log.v("Lunar", "onCreate() 5");
        
		Log.v("Lunar", "onCreate() 6");
        MobclixAdView adview =  new MobclixMMABannerXLAdView(this);
        RelativeLayout  layout2 = findViewById(R.id.linearLayout2);
        layout2.addView(adview);
        // Call getAd() on the mobclixAdView
        adview.getAd(); 
        adview.bringToFront();

        
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("SettingCloudStorageCompressionStrategy", "CloudStorageCompressionStrategyDefault"); 
        // OpenFeint's own screens follow the device rotation, while the game activity stays locked
        // to landscape.
        options.put("RequestedOrientation", ActivityInfo.SCREEN_ORIENTATION_USER);
        OpenFeintSettings settings = new OpenFeintSettings("ToiletDefense", "YOUR_PRODUCT_KEY", "YOUR_PRODUCT_SECRET", "YOUR_APP_ID", options);
        OpenFeint.initialize(this, settings, new CustomOpenFeintDelegate());
    }
    
    @Override protected void onPause()
    {
        super.onPause();
        // The GL thread is paused before the native game is told to pause, and onResume resumes
        // them in the same order.
        mGLView.onPause();
        Log.d(TAG, "onPause()");
        nativePause();
    }
    @Override protected void onStop()
    {
        super.onStop();
        Log.d(TAG, "onStop()");
    }
    @Override protected void onStart() 
    {
        super.onStart();
        Log.d(TAG, "onStart()");
    }
    @Override protected void onRestart() 
    {
        super.onRestart();
        Log.d(TAG, "onRestart()");
    }
    @Override protected void onResume() 
    {
        super.onResume();
        mGLView.onResume();
    	nativeResume();
    }    
    
    @Override public void onDestroy()
    {	
    	super.onDestroy();
    	// Killing the process ends the native library and resets every static field, so the next
    	// launch starts with fresh game state.
    	android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         return super.onKeyDown(keyCode, event);
    }    

    
    @Override
    public void onBackPressed() {
    	Log.v("Lunar", "BACK");
    	// When the native menu is showing or the exit prompt is already flagged, back asks the
    	// game to pause instead of opening another prompt.
    	if ((nativeGetMenu()==true)||(ShowDialog==true))
    	{
            nativeStartPause();    		
    	} else
    	{
    		ShowDialog=true;
        	exitDialog = new  Dialog(this);
        	exitDialog.setTitle("Press again to exit");
        	// Because the dialog is not cancelable, back inside it does not just close it; the key
        	// listener below decides what happens.
        	exitDialog.setCancelable(false);
        	// The renderer counts 150 frames from here before closing the prompt, which is about
        	// 2.5 seconds at 60 frames per second.
        	ExitDialogTimer=0;
        	
        	exitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
    			public boolean onKey(DialogInterface dialog, int keyCode,
    					KeyEvent event) {
    				// Only the key code is checked, so the first back event that reaches the
    				// dialog, normally the key-down, closes it and finishes the activity.
    				if (keyCode == KeyEvent.KEYCODE_BACK )
    				{
    					ShowDialog=false;
    					dialog.dismiss();
    					finish();
    				}
    				return false;
    			}
    		});
        	exitDialog.show();
    	} 
    	
    }
    
    private static native boolean nativeGetMenu();
    private static native void nativePause();
    private static native void nativeStartPause();
    private static native void nativeResume();
}
