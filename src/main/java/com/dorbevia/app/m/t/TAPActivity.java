package com.dorbevia.app.m.t;

import android.os.Bundle;
import android.view.View;

import com.brivetix.common.base.BaseActivity;
import com.dorbevia.app.R;
import com.dorbevia.app.m.m.MainActivity;

import crypto.PrefUtils;

/**
 * Terms screen shown until the user agrees. Agreeing is stored as "is_agreed_terms" (which
 * HiddenActivity checks) and opens the home.
 */
public class TAPActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tap);
        setTitle(R.string.tap_title);
        findViewById(R.id.tap_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefUtils.putBoolean(TAPActivity.this, "is_agreed_terms", true);
                // As from HiddenActivity: the user entered the home.
                startActivity(MainActivity.createHomeIntent(TAPActivity.this)
                        .putExtra("userEnter", true));
                finish();
            }
        });
    }
}
