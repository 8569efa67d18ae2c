package com.dorbevia.app.b.u;

import com.dorbevia.app.R;

import crypto.TitledScreen;

/**
 * Big file screen, opened from the side menu; the feature is not part of this build.
 */
public class BFActivity extends TitledScreen {
    public BFActivity() {
        super(R.string.menu_big_file);
    }
}
