// Stand-in for the old Google ad SDK's banner view (an ad service, not rebuilt here).
// It is an empty view that shows no ad, so it measures to zero and takes no room; loadAd loads nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    /**
     * The size and ad unit id are dropped here, whereas the SDK's AdView uses them to choose the
     * banner size and the ad unit it requests.
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void loadAd(AdRequest request) {
    }
}
