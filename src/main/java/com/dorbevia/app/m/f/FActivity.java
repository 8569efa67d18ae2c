package com.dorbevia.app.m.f;

import com.dorbevia.app.R;

import crypto.TitledScreen;

/**
 * Feedback screen, opened from the side menu; the feature is not part of this build.
 */
public class FActivity extends TitledScreen {
    public FActivity() {
        super(R.string.menu_feedback);
    }
}
