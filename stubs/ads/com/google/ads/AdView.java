// Stand-in for the old Google ad SDK's banner view (an ad service, not rebuilt here).
// It is an empty view that shows no ad; loadAd loads nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
    }
}
