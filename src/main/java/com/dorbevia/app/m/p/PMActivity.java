package com.dorbevia.app.m.p;

import com.dorbevia.app.R;

import crypto.TitledScreen;

/**
 * Photo cleaner screen, opened from the side menu; the feature is not part of this build.
 */
public class PMActivity extends TitledScreen {
    public PMActivity() {
        super(R.string.menu_photo_cleaner);
    }
}
