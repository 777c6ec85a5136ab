/*
 * Checks what DemoActivity does by building it with Robolectric and then acting as the GL thread.
 * Each test calls the renderer's surface and frame methods by hand, and idles the main looper so
 * that work posted to the UI thread runs. The tests set what the engine asks for in Moob's static
 * fields (sound queues, leaderboard and ad requests, menu state, bonuses, score) and read back
 * what the Java side handed it, while OpenFeint's static collections record unlocks and best
 * scores. All this state is static and outlives each activity, so launch() clears it before
 * building a new one, and onSurfaceCreated runs before any frame.
 */
package com.gallavel.toiletdefense;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.ui.Dashboard;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

/** The jobs of DemoActivity as Robolectric launches it, with the engine stand-in driven as the game would. */
@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest
{
    /**
     * Kept so that the lifecycle test can drive pause, stop, restart and destroy on the same
     * activity.
     */
    private ActivityController<DemoActivity> controller;
    private DemoActivity activity;
    private MoobGLSurface view;
    private MoobRenderer renderer;

    /**
     * Runs before every test; the resets come first because they are static and would otherwise
     * carry one test's queued sounds, counters, prompt or server data into the next.
     */
    @Before
    public void launch()
    {
        Moob.reset();
        // DemoActivity's exit-prompt fields are static, so a prompt or timer left by an earlier
        // test would change what onBackPressed does here.
        DemoActivity.ShowDialog = false;
        DemoActivity.ExitDialogTimer = 0;
        DemoActivity.exitDialog = null;
        OpenFeint.unlockedAchievements.clear();
        OpenFeint.bestScores.clear();
        // Robolectric's ShadowMediaPlayer rejects a data source it has no MediaInfo for, so every
        // source gets a default one and any sound resource can be loaded.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        controller = Robolectric.buildActivity(DemoActivity.class).setup();
        activity = controller.get();
        // The game view is expected as the first child of the linearLayout container; the renderer
        // is reached through it because nothing drives it otherwise.
        view = (MoobGLSurface) ((RelativeLayout) activity.findViewById(R.id.linearLayout)).getChildAt(0);
        renderer = view.getRender();
        // Robolectric runs no GL thread, so the surface creation is done here by hand; the later
        // tests rely on it having run once before their first frame.
        renderer.onSurfaceCreated(null, null);
    }

    /**
     * One frame is one onDrawFrame followed by draining the main looper, so whatever the frame
     * posted to the UI thread has run before the test checks it.
     */
    private void frames(int count)
    {
        for (int i = 0; i < count; i++)
        {
            renderer.onDrawFrame(null);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void launchShowsTheGameAndTheBannerAndStartsOpenFeint()
    {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        View banner = ((RelativeLayout) activity.findViewById(R.id.linearLayout2)).getChildAt(0);
        assertTrue(banner instanceof MobclixMMABannerXLAdView);
        // MobclixAdView.getAd is what sets the text "Ad", so this shows the activity asked the
        // banner for an ad.
        assertEquals("Ad", ((TextView) banner).getText().toString());
        // OpenFeint.initialize stores both the settings and the delegate, so these two checks show
        // it was called with the game's values.
        assertEquals("ToiletDefense", OpenFeint.settings.name);
        assertTrue(OpenFeint.delegate instanceof CustomOpenFeintDelegate);
    }

    @Test
    public void frameLoopInitsResizesAndRenders() throws Exception
    {
        assertNotNull(Moob.apkPath);
        // The engine's init must receive the installed package's sourceDir, the APK path.
        assertEquals(activity.getPackageManager().getApplicationInfo("com.gallavel.toiletdefense", 0).sourceDir, Moob.apkPath);
        // Launch leaves a 30-slot sound table with no players yet; each slot is filled only when
        // the engine first asks for that sound.
        assertEquals(Collections.nCopies(30, null), Arrays.asList(MoobRenderer.sounds));
        renderer.onSurfaceChanged(null, 800, 480);
        assertEquals(800, Moob.width);
        assertEquals(480, Moob.height);
        // Each onDrawFrame is expected to call the engine's render once, so 3 frames give a count
        // of 3.
        frames(3);
        assertEquals(3, Moob.frames);
    }

    /**
     * Builds a two-pointer event where pointer i gets id 5+i, x 10+20i and y 15+20i, which gives
     * ids {5, 6}, x {10, 30} and y {15, 35}; the trailing arguments are meta state, button state,
     * x and y precision 1, device, edge flags, source and flags.
     */
    private static MotionEvent touch(int action)
    {
        MotionEvent.PointerProperties[] pointers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
        MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
        for (int i = 0; i < 2; i++)
        {
            pointers[i].id = 5 + i;
            coords[i].x = 10 + 20 * i;
            coords[i].y = 15 + 20 * i;
        }
        return MotionEvent.obtain(0, 0, action, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void touchHandsEveryPointerAndTheAct()
    {
        // The last action is a second finger going down, with pointer index 1 packed into the
        // action bits.
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP,
                MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) };
        for (int i = 0; i < actions.length; i++)
        {
            view.onTouchEvent(touch(actions[i]));
            // The engine is expected to get act 1 for down, 2 for move, 3 for up and 0 for the
            // pointer-down, which is (i + 1) % 4 for i = 0 to 3.
            assertEquals((i + 1) % 4, Moob.touchAct);
        }
        // The recording copies only the first num entries, so both pointers must be handed over,
        // in order, with coordinates as ints.
        assertEquals(2, Moob.touchNum);
        assertArrayEquals(new int[] { 10, 30 }, Moob.touchX);
        assertArrayEquals(new int[] { 15, 35 }, Moob.touchY);
        assertArrayEquals(new int[] { 5, 6 }, Moob.touchId);
    }

    @Test
    public void soundsPlayLoopPauseAndReplayFromTheStart()
    {
        // The engine hands out one queued id per call until the queue is empty (-1), so both
        // sounds are expected to start within the same single frame.
        Moob.playQueue.add(3);
        Moob.playQueue.add(0);
        frames(1);
        MediaPlayer hit = MoobRenderer.sounds[3], music = MoobRenderer.sounds[0];
        assertEquals(R.drawable.hit, shadowOf(hit).getSourceResId());
        assertEquals(R.drawable.kickshock, shadowOf(music).getSourceResId());
        assertTrue(hit.isPlaying() && music.isPlaying());
        // Slot 0 is expected to loop while the other slots play once.
        assertTrue(music.isLooping());
        assertFalse(hit.isLooping());
        assertTrue(Moob.playQueue.isEmpty());

        // Advancing the clock 100 ms moves the hit's playback position off 0, so the later check
        // at 0 shows a replay goes back to the start.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Moob.stopQueue.add(3);
        frames(1);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(hit).getState());
        Moob.playQueue.add(3);
        frames(1);
        // A replay must reuse the existing player in its slot, not create a new one.
        assertSame(hit, MoobRenderer.sounds[3]);
        assertTrue(hit.isPlaying());
        assertEquals(0, hit.getCurrentPosition());

        // A second surface creation must release every old player; END is the state
        // ShadowMediaPlayer enters on release().
        renderer.onSurfaceCreated(null, null);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(hit).getState());
    }

    @Test
    public void leaderboardUnlocksPendingBonusesAndSubmitsTheScore()
    {
        // A bonus of 1 means won and not yet submitted, and a score of 1234 is pending; the
        // request is read once and then cleared.
        Moob.bonus[0] = Moob.bonus[12] = 1;
        Moob.score = 1234;
        Moob.leaderboardRequest = 1;
        frames(1);
        // These unlocks can succeed only with a player signed in, and only Dashboard.open signs
        // one in, so one frame's leaderboard request is expected to open the dashboard and submit
        // from there.
        assertEquals(new HashSet<String>(Arrays.asList("977812", "978152")), OpenFeint.unlockedAchievements);
        int[] submitted = new int[16];
        // Exactly bonuses 0 and 12 move to 2, submitted; the other 14 stay 0.
        submitted[0] = submitted[12] = 2;
        assertArrayEquals(submitted, Moob.bonus);
        assertEquals(Long.valueOf(1234), OpenFeint.bestScores.get("745197"));
        // After submitting, the score is marked as sent, which sets it back to -1, none pending.
        assertEquals(-1, Moob.score);
    }

    @Test
    public void leaderboardSendsNothingWithoutAPlayerOrAPendingScore()
    {
        Moob.bonus[0] = 1;
        Moob.score = 1234;
        // Calling the callback directly while no player is signed in: unlock and submit would
        // fail, so nothing may be stored and bonus 0 must stay 1, not be marked as submitted.
        OpenFeint.delegate.onDashboardAppear();
        assertTrue(OpenFeint.unlockedAchievements.isEmpty());
        assertTrue(OpenFeint.bestScores.isEmpty());
        assertEquals(1, Moob.bonus[0]);

        // With no score pending, even a signed-in dashboard open must submit nothing.
        Moob.score = -1;
        Dashboard.open();
        assertTrue(OpenFeint.bestScores.isEmpty());
    }

    @Test
    public void adBannerHidesOnOneAndShowsOnTwo()
    {
        View container = activity.findViewById(R.id.linearLayout2);
        // The engine returns an ad request once and then 0, so each value acts only on the frame
        // that reads it: 1 hides the banner container and 2 shows it again.
        Moob.adRequest = 1;
        frames(1);
        assertEquals(View.GONE, container.getVisibility());
        Moob.adRequest = 2;
        frames(1);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void backShowsThePromptAndBackOnItFinishes()
    {
        // The first back press outside the menu opens the exit prompt; a back key on the prompt
        // closes it and finishes the activity.
        activity.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Press again to exit", shadowOf(prompt).getTitle());
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(prompt.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPausesInTheMenuAndThePromptClosesAfter150Frames()
    {
        // While the engine reports its menu open, back must ask the engine to pause and show no
        // prompt.
        Moob.menuOpen = true;
        activity.onBackPressed();
        assertEquals(1, Moob.startPauses);
        assertNull(ShadowDialog.getLatestDialog());

        Moob.menuOpen = false;
        activity.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt lives exactly 150 frames: it still shows after frame 150 and is gone after
        // frame 151.
        frames(150);
        assertTrue(prompt.isShowing());
        frames(1);
        assertFalse(prompt.isShowing());
        activity.onBackPressed();
        // Back after the timeout must show a new prompt, not the old dismissed one.
        assertNotSame(prompt, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pauseAndResumeReachTheEngineAndDestroyKillsTheProcess()
    {
        // setup already resumed the activity once, so the count is taken before this resume.
        int resumes = Moob.resumes;
        controller.pause();
        assertEquals(1, Moob.pauses);
        controller.resume();
        assertEquals(resumes + 1, Moob.resumes);

        int[] startsAndResumes = new int[2];
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityStarted(Activity a) { startsAndResumes[0]++; }
            public void onActivityResumed(Activity a) { startsAndResumes[1]++; }
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        // One pause, stop, restart and resume cycle must give exactly one onStart and one
        // onResume.
        controller.pause().stop().restart().resume();
        assertArrayEquals(new int[] { 1, 1 }, startsAndResumes);
        // Destroying the activity is expected to kill the app's own process, which ShadowProcess
        // records.
        controller.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
