/*
 * Runs the game headless for a fixed stretch. It launches DemoActivity, plays the GL thread by
 * creating and sizing the surface from the view's own dimensions, draws 300 frames with the main
 * looper drained after each, then pauses, stops and destroys the activity.
 */
package com.gallavel.toiletdefense;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric plays the device and launches the game, and this plays the GL thread's
 * part. Run it with `mvn -q test -Dtest=GameHost`.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost
{
    @Test
    public void run()
    {
        // Sends the app's android.util.Log output to the console while the game runs.
        ShadowLog.stream = System.out;
        ActivityController<DemoActivity> controller = Robolectric.buildActivity(DemoActivity.class).setup();
        RelativeLayout layout = controller.get().findViewById(R.id.linearLayout);
        MoobGLSurface view = (MoobGLSurface) layout.getChildAt(0);
        MoobRenderer renderer = view.getRender();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        for (int frame = 0; frame < 300; frame++)
        {
            renderer.onDrawFrame(null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs the activity's shutdown path so the end of a session is exercised too.
        controller.pause().stop().destroy();
    }
}
