// Stand-in for the Mobclix ad SDK (not rebuilt): the banner that the game shows.
package com.mobclix.android.sdk;

import android.content.Context;

public class MobclixMMABannerXLAdView extends MobclixAdView
{
    public MobclixMMABannerXLAdView(Context context)
    {
        super(context);
    }
}
