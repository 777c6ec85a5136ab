package com.gallavel.toiletdefense;

import static org.junit.Assert.*;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.openfeint.api.OpenFeint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The jobs of DemoActivity as Robolectric launches it, with the engine stand-in driven as the game would. */
@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest
{
    private ActivityController<DemoActivity> controller;
    private DemoActivity activity;
    private MoobGLSurface view;
    private MoobRenderer renderer;

    @Before
    public void launch()
    {
        Moob.reset();
        DemoActivity.ShowDialog = false;
        DemoActivity.BuilderTimer = 0;
        DemoActivity.builder = null;
        OpenFeint.unlockedAchievements.clear();
        OpenFeint.bestScores.clear();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        controller = Robolectric.buildActivity(DemoActivity.class).setup();
        activity = controller.get();
        view = (MoobGLSurface) ((RelativeLayout) activity.findViewById(R.id.linearLayout)).getChildAt(0);
        renderer = view.getRender();
        renderer.onSurfaceCreated(null, null);
    }

    @Test
    public void launchShowsTheGameAndTheBannerAndStartsOpenFeint()
    {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        View banner = ((RelativeLayout) activity.findViewById(R.id.linearLayout2)).getChildAt(0);
        assertTrue(banner instanceof MobclixMMABannerXLAdView);
        assertEquals("Ad", ((TextView) banner).getText().toString());
        assertEquals("ToiletDefense", OpenFeint.settings.name);
        assertTrue(OpenFeint.delegate instanceof CustomOpenFeintDelegate);
    }
}
