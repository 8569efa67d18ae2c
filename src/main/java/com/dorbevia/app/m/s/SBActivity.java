package com.dorbevia.app.m.s;

import com.dorbevia.app.R;

import crypto.TitledScreen;

/**
 * Scheduled boost screen, opened from the side menu; the feature is not part of this build.
 */
public class SBActivity extends TitledScreen {
    public SBActivity() {
        super(R.string.menu_scheduled_boost);
    }
}
