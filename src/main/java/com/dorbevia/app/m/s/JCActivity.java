package com.dorbevia.app.m.s;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.dorbevia.app.R;

import java.io.File;

import crypto.EventHub;
import crypto.JunkShowEvent;
import crypto.Prefs;
import crypto.TitledScreen;

/**
 * Junk cleaner: shows the size of the app's cache files and deletes them on "Clean". A clean is
 * recorded as "junk_time" (the home shows "cleaned" for the config's interval after it) and
 * announced with a JunkShowEvent, whose text the home's ball then shows.
 */
public class JCActivity extends TitledScreen {
    private TextView sizeText;

    public JCActivity() {
        super(R.string.menu_junk_cleaner);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jc);
        sizeText = findViewById(R.id.jc_size);
        sizeText.setText(getString(R.string.jc_found,
                Formatter.formatShortFileSize(this, clean(false))));
        findViewById(R.id.jc_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long freed = clean(true);
                Prefs.putLong("junk_time", System.currentTimeMillis());
                EventHub.getInstance().post(new JunkShowEvent(getString(R.string.jc_cleaned,
                        Formatter.formatShortFileSize(JCActivity.this, freed)), true));
                finish();
            }
        });
    }

    /** Sizes up (and with delete, removes) the files in the app's cache folders. */
    private long clean(boolean delete) {
        return walk(getCacheDir(), delete) + walk(getExternalCacheDir(), delete);
    }

    private static long walk(File dir, boolean delete) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                size += walk(file, delete);
                if (delete) {
                    file.delete();
                }
            } else {
                long length = file.length();
                if (!delete || file.delete()) {
                    size += length;
                }
            }
        }
        return size;
    }
}
