// Stand-in for the Mobclix ad SDK (an ad service, not rebuilt): a plain banner that fetches nothing.
package com.mobclix.android.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class MobclixAdView extends TextView
{
    public MobclixAdView(Context context)
    {
        super(context);
    }

    /** Shows a placeholder banner in place of an ad. */
    public void getAd()
    {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setMinimumWidth(320);
        setMinimumHeight(50);
    }
}
