/*
 * Hosts the game renderer and passes every touch event to native code as a pointer count, an
 * action code and parallel arrays of coordinates and pointer ids.
 */
package com.gallavel.toiletdefense;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class MoobGLSurface extends GLSurfaceView 
{
    MoobRenderer mRenderer = null;

    public MoobGLSurface(Context context) 
    {
        super(context);

        mRenderer = new MoobRenderer(context);

        setRenderer(mRenderer);

    }
    public MoobRenderer getRender()
    {
    	return mRenderer;
    }

    /**
     * These arrays are reused for every event, and entries past the current pointer count keep
     * values from earlier events.
     */
    int[] x=new int[10];
    int[] y=new int[10];
    int[] id=new int[10];
    
    @Override public boolean onTouchEvent(MotionEvent event) {
    	int num = event.getPointerCount();
    	int i;
    	for (i=0;i<num;i++)
    	{
    		x[i]=(int) event.getX(i);
    		y[i]=(int) event.getY(i);
    		id[i]= event.getPointerId(i);
    	}
    	
    	int act=0; //0 normal //1 - down //2 - move //3 - up
    	 
    	// Any other action, such as cancel or a secondary pointer going down or up, is sent as 0.
    	int action=event.getAction();
    	if (action==MotionEvent.ACTION_DOWN)
    		act=1;
    	if (action==MotionEvent.ACTION_MOVE)
    		act=2;
    	if (action==MotionEvent.ACTION_UP)
    		act=3;
        nativeTouch(num,act,x,y,id);
        {
        	// Returning true consumes the event, so later move and up events keep arriving.
        	return true;
        }
    }

    private static native void nativeTouch(int num, int act, int[] x, int[] y, int[] id);

}
