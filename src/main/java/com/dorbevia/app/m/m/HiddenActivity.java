/*
 * Routes an app launch: an "action_update" intent starts the update flow and closes, while any
 * other launch reports an active event and then opens the terms screen if the terms are not yet
 * accepted, or the home screen marked as a user entry. Every branch finishes this activity after
 * starting the next screen.
 */
package com.dorbevia.app.m.m;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorbevia.app.R;
import com.dorbevia.app.m.t.TAPActivity;

import crypto.UpdateManager;
import crypto.EventTracker;
import crypto.PrefUtils;
import crypto.StatsReporter;

public class HiddenActivity extends Activity {
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai);

        if ("action_update".equals(getIntent().getAction())) {
            UpdateManager.getInstance().startUpdate(this);
            EventTracker.track("Click_UpdateNoti_Push");
            finish();
            return;
        }

        StatsReporter.reportEvent("real_active", null, null, null);
        final boolean agreed = PrefUtils.getBoolean(this, "is_agreed_terms",
                false);
        if (!agreed) {
            startActivity(new Intent().setClass(this, TAPActivity.class));
            finish();
        } else {
            startActivity(MainActivity
                    .createHomeIntent(this).putExtra("userEnter", true));
            finish();
        }
    }
}
