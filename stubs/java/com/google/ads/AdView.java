/*
 * Stand-in for the ad library's banner view (com.google.ads), an ad service that is not rebuilt
 * here: a plain grey strip of the banner's height that shows where the banner sits and serves no
 * ads.
 */
package com.google.ads;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

public final class AdView extends TextView {

    /**
     * Ignores adUnitId, which the library uses to fetch ads.
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(0xFF555555);
        setBackgroundColor(0xFFE0E0E0);
        setMinimumWidth((int) (adSize.width * density));
        setHeight((int) (adSize.height * density));
    }

    /** Serves no ads: the strip stays as it is. */
    public void loadAd(AdRequest request) {
    }
}
