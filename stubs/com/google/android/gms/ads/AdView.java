// Stand-in for the Mobile Ads SDK's banner: a plain grey placeholder that takes requests and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }

    /**
     * The body is empty: unlike the SDK's AdView, loading fetches nothing, shows no ad and calls
     * no listener.
     */
    public void loadAd(AdRequest request) {
    }
}
