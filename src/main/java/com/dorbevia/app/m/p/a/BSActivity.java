package com.dorbevia.app.m.p.a;

import com.dorbevia.app.R;

import crypto.TitledScreen;

/**
 * Battery saver screen, opened from the side menu; the feature is not part of this build.
 */
public class BSActivity extends TitledScreen {
    public BSActivity() {
        super(R.string.menu_battery_saver);
    }
}
