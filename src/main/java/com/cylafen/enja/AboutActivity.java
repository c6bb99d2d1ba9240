/*
 * Inflates the about layout, sets up the ad area and wires the shared footer with this screen's
 * index 3.
 */
package com.cylafen.enja;

import android.os.Bundle;

/**
 * Shows the about text. Footer button 3 opens it.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.about);
        initAdLayout();
        setFootButtonClickListener(3);
    }
}
