/*
 * Builds a full-screen image view in code, with no layout file, scaled to fit the whole picture,
 * and has ImageLoader fill it from the start intent's file.
 */
package com.dorbevia.applock.activity;

import android.os.Bundle;
import android.widget.ImageView;

import crypto.ImageLoader;
import crypto.R;

/**
 * Shows one intruder photo, read from the file in the "path" extra.
 */
public class PreviewSnooperActivity extends LockBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lock_title_preview);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        ImageLoader.with(this).load(getIntent().getStringExtra("path")).into(image);
    }
}
