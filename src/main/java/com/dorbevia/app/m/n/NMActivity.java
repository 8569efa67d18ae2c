package com.dorbevia.app.m.n;

import com.dorbevia.app.R;

import crypto.TitledScreen;

/**
 * Network analysis screen, opened from the side menu; the feature is not part of this build.
 */
public class NMActivity extends TitledScreen {
    public NMActivity() {
        super(R.string.menu_network);
    }
}
