/*
 * Draws the native game on the GL thread and carries out the side effects that native code queues
 * during a frame. On surface creation it passes the APK path to native code and resets the sound
 * table. Each frame it renders, drains the play and stop queues into MediaPlayer instances, opens
 * the OpenFeint dashboard on request, relays banner visibility to the activity's handler and
 * advances the exit-prompt timer.
 */
package com.gallavel.toiletdefense;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.util.Log;

import com.openfeint.api.ui.Dashboard;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class MoobRenderer implements GLSurfaceView.Renderer 
{ 
    private static final String TAG = "Sounds";

    private Context context;
    public static DemoActivity activity;
    
    public MoobRenderer(Context ctx)
    {
        this.context = ctx;
        
    }
    
	public void onSurfaceCreated (GL10 gl, EGLConfig config) {
        // use package manager to find the absolute path
        PackageManager pm = this.context.getPackageManager();
        ApplicationInfo ai;
        try {
            // The APK is looked up by this fixed package name; if it is not found, a
            // RuntimeException is thrown instead of starting the game.
            ai = pm.getApplicationInfo("com.gallavel.toiletdefense", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to locate assets, aborting...");
        }
        // ai.sourceDir is the absolute path to the APK
        String apkFilePath = ai.sourceDir;
        Environment.getExternalStorageDirectory().toString();
        // Native code receives the path of the APK file itself and reads its assets from there.
        nativeInit(apkFilePath);
        // Recreated on every surface creation with 30 empty slots, after the old players are
        // released. Players are created lazily on first play.
        if (sounds != null)
        	for (MediaPlayer sound : sounds)
        		if (sound != null) sound.release();
        sounds = new MediaPlayer[30];
        for (int _id =0; _id<=29; _id++)
        {
        	sounds[_id]=null;
        }
	}
	
	public void onSurfaceChanged (GL10 gl, int w, int h) 
	{
		Log.v("thread", "w "+w+"h "+h);
		// Native code gets the surface size in pixels on every change, including the first one
		// after creation.
		nativeResize(w, h);
	}
	
	
    /**
     * Static table indexed by sound id and shared by all renderers; each entry stays null until
     * that sound is first played.
     */
    static MediaPlayer sounds[];
    /**
     * Only ids 0 to 13 have a resource. Any other id, or a MediaPlayer.create that returns null,
     * leaves the slot null.
     */
    private void createSound(int _id)
    {
    	if (sounds[_id]==null)
    	{
    		if (_id==0) sounds[_id] =  MediaPlayer.create(context, R.drawable.kickshock);
    		if (_id==1) sounds[_id] =  MediaPlayer.create(context, R.drawable.militaireelectronic);
    		if (_id==2) sounds[_id] =  MediaPlayer.create(context, R.drawable.welcometotheshow);
    
    		if (_id==3) sounds[_id] =  MediaPlayer.create(context, R.drawable.hit);

    		if (_id==4) sounds[_id] =  MediaPlayer.create(context, R.drawable.sndcat1);
   		
    		if (_id==5) sounds[_id] =  MediaPlayer.create(context, R.drawable.streamingsound);
    		if (_id==6) sounds[_id] =  MediaPlayer.create(context, R.drawable.streamingsound118);
    		if (_id==7) sounds[_id] =  MediaPlayer.create(context, R.drawable.streamingsound139);
    		if (_id==8) sounds[_id] =  MediaPlayer.create(context, R.drawable.streamingsound167);
    		if (_id==9) sounds[_id] =  MediaPlayer.create(context, R.drawable.streamingsound216);
    		if (_id==10) sounds[_id] =  MediaPlayer.create(context, R.drawable.streamingsound285);
    		if (_id==11) sounds[_id] =  MediaPlayer.create(context, R.drawable.streamingsound307);
    		if (_id==12) sounds[_id] =  MediaPlayer.create(context, R.drawable.streamingsound368);
    		if (_id==13) sounds[_id] =  MediaPlayer.create(context, R.drawable.streamingsound94);
    		
    	}
    }

    private void playSound(int _id) {

    	createSound (_id);
    	
    	// Ids 0, 1 and 2 loop until they are stopped; the others play once.
    	if (_id<=2)
    	{
    		sounds[_id].setLooping(true);
    	}
    	// Seeking to 0 makes a replay start from the beginning instead of resuming where a paused
    	// player left off.
    	sounds[_id].seekTo(0);
        sounds[_id].start();
    }
        
    private void stopSound(int _id) {
 
    	// Pausing instead of releasing keeps the player for its next play; a sound that was never
    	// played is skipped.
    	if (sounds[_id]!=null)
    		sounds[_id].pause();
    }
        

    public void stopMusic() {
        Log.d(TAG,"stopMusic()");

    }

    private void OpenLeaderboard()
    {
    	Dashboard.open();
    }
    
    private void saveScoresToLeaderBoard(int score,int l)
    {
    
    
    }

    private void openAchivments(int _id)
    {

    }

    private static native void nativeRender();
    private static native void nativeResize(int w, int h);
    private static native void nativeInit(String obb_file);
    private static native int  nativePlaySound();
    private static native int  nativeStopSound();

    private static native int  nativeOpenLeaderboard();
    private static native int  nativeGetFps();
    
    private static native int  nativeAD();

	public void onDrawFrame(GL10 gl) 
	{
        nativeRender();
		
		// drain the queued sound requests; -1 marks the end of the queue
		boolean exit=false;
    	while (exit==false)
    	{
    		int SoundPlay = nativePlaySound();
    		
    		// Values below -1 are neither played nor end the loop, so draining goes on.
    		if (SoundPlay>=0)
    		{
    			playSound(SoundPlay);
    		}
    		if (SoundPlay==-1)
    		{
    			exit=true;
    		}
    		
    	}

    	// Stops are drained after plays, so a sound queued to both play and stop in one frame ends
    	// up paused.
    	exit=false;
    	while (exit==false)
    	{
    		int SoundStop = nativeStopSound();
    		if (SoundStop>=0)
    		{
    			stopSound(SoundStop);
    		}
    		if (SoundStop==-1)
    		{
    			exit=true;
    		}
    		
    	}
    	
    	int OpenLeader = nativeOpenLeaderboard();
    	// Any positive value opens the dashboard; zero or a negative value does nothing.
    	if (OpenLeader>0)
    	{
    		OpenLeaderboard();
    	}

    	int AdRes=nativeAD();
    	
    	// 1 hides and 2 shows the banner, and any other value leaves it as it is.
    	if (AdRes==1)
    	{
    		Log.v("Lunar","1");
    		activity.hRefresh.sendEmptyMessage(1);
    	} else if (AdRes==2)
    	{
    		Log.v("Lunar","2");
    		activity.hRefresh.sendEmptyMessage(2);
    	}
    	
    	if (activity.ShowDialog==true)
    	{
    		// ExitDialogTimer counts drawn frames since the prompt opened. At 150 the prompt is
    		// dismissed and ShowDialog is cleared, so the next back press opens a new prompt.
    		if (activity.ExitDialogTimer>=150)
    		{
    			activity.ShowDialog=false;
    			activity.exitDialog.dismiss();
    		} else
    		{
    			activity.ExitDialogTimer++;
    		}
    	}    	
    	
	}

	
}
