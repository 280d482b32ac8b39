// Stand-in for the Google Mobile Ads SDK's banner view: it fetches no ad, and once loadAd is
// called it shows a plain solid placeholder where the ad goes.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request and needs no ad size or unit ID, which the SDK requires first.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
    }
}
