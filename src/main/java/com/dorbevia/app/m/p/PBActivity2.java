package com.dorbevia.app.m.p;

import com.dorbevia.app.R;

import crypto.TitledScreen;

/**
 * Phone boost screen, opened from the side menu; the feature is not part of this build.
 */
public class PBActivity2 extends TitledScreen {
    public PBActivity2() {
        super(R.string.menu_phone_boost);
    }
}
