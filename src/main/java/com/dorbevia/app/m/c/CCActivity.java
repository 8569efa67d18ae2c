package com.dorbevia.app.m.c;

import com.dorbevia.app.R;

import crypto.TitledScreen;

/**
 * CPU cooler screen, opened from the side menu; the feature is not part of this build.
 */
public class CCActivity extends TitledScreen {
    public CCActivity() {
        super(R.string.menu_cpu_cooler);
    }
}
