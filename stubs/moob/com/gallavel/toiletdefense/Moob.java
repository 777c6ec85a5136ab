// Stand-in for the native engine "moob" (the game itself, not rebuilt): Robolectric shadows of the
// native methods that the Java side calls, registered in robolectric.properties, with the engine's
// state in public static fields.
package com.gallavel.toiletdefense;

import java.util.ArrayDeque;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowGLSurfaceView;

public class Moob
{
    // What the engine asks of the Java side, set by whoever drives it.
    public static final ArrayDeque<Integer> playQueue = new ArrayDeque<Integer>();
    public static final ArrayDeque<Integer> stopQueue = new ArrayDeque<Integer>();
    /** Returned once, then 0. The ad request is 1 (hide) or 2 (show). */
    public static int leaderboardRequest, adRequest;
    public static boolean menuOpen;
    /** 0 = not won, 1 = won and not yet submitted, 2 = submitted. */
    public static final int[] bonus = new int[16];
    /** -1 = none pending. */
    public static int score;

    // What it was handed.
    public static String apkPath;
    public static int width, height, frames;
    public static int touchNum, touchAct;
    public static int[] touchX, touchY, touchId;
    public static int pauses, resumes, startPauses;

    public static void reset()
    {
        playQueue.clear();
        stopQueue.clear();
        leaderboardRequest = adRequest = 0;
        menuOpen = false;
        Arrays.fill(bonus, 0);
        score = -1;
        apkPath = null;
        width = height = frames = touchNum = touchAct = pauses = resumes = startPauses = 0;
        touchX = touchY = touchId = null;
    }

    static
    {
        reset();
    }

    private static int take(ArrayDeque<Integer> queue)
    {
        Integer id = queue.poll();
        return id == null ? -1 : id;
    }

    @Implements(DemoActivity.class)
    public static class ShadowDemoActivity extends ShadowActivity
    {
        @Implementation protected static boolean nativeGetMenu() { return menuOpen; }
        @Implementation protected static void nativePause() { pauses++; }
        @Implementation protected static void nativeStartPause() { startPauses++; }
        @Implementation protected static void nativeResume() { resumes++; }
    }

    @Implements(MoobGLSurface.class)
    public static class ShadowMoobGLSurface extends ShadowGLSurfaceView
    {
        @Implementation
        protected static void nativeTouch(int num, int act, int[] x, int[] y, int[] id)
        {
            touchNum = num;
            touchAct = act;
            touchX = Arrays.copyOf(x, num);
            touchY = Arrays.copyOf(y, num);
            touchId = Arrays.copyOf(id, num);
        }
    }

    @Implements(MoobRenderer.class)
    public static class ShadowMoobRenderer
    {
        @Implementation protected static void nativeRender() { frames++; }
        @Implementation protected static void nativeResize(int w, int h) { width = w; height = h; }
        @Implementation protected static void nativeInit(String obb_file) { apkPath = obb_file; }
        @Implementation protected static int nativePlaySound() { return take(playQueue); }
        @Implementation protected static int nativeStopSound() { return take(stopQueue); }

        @Implementation
        protected static int nativeOpenLeaderboard()
        {
            int request = leaderboardRequest;
            leaderboardRequest = 0;
            return request;
        }

        @Implementation
        protected static int nativeAD()
        {
            int request = adRequest;
            adRequest = 0;
            return request;
        }
    }

    @Implements(CustomOpenFeintDelegate.class)
    public static class ShadowCustomOpenFeintDelegate
    {
        @Implementation protected static void nativeSetScoreSubmited() { score = -1; }
        @Implementation protected static int nativeGetScore() { return score; }
        @Implementation protected static int nativeGetBonus(int index) { return bonus[index]; }
        @Implementation protected static void nativeSetBonusSubmited(int index) { bonus[index] = 2; }
    }
}
