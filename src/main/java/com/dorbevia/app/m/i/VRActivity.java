/*
 * Shows the outcome of a VIP purchase: the plan title and expiry date of the current subscription,
 * reloaded from VipManager on each resume. The "purchased" extra decides back navigation: after a
 * purchase, back restarts the main screen in a cleared task instead of returning to the purchase
 * screen.
 */
package com.dorbevia.app.m.i;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevia.app.R;
import com.dorbevia.app.m.m.MainActivity;
import com.brivetix.common.base.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import crypto.VipManager;
import crypto.VipSubscription;
import crypto.EventTracker;
import crypto.Prefs;

public class VRActivity extends BaseActivity {

    private Toolbar toolbar;
    private boolean purchased;
    private ImageView iconView;
    private TextView planText;
    private TextView expiryText;
    private TextView orderText;
    private TextView noteText;
    private TextView amountText;
    private TextView supportText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b3);
        // Defaults to false, so opening this screen without the extra keeps normal back behaviour.
        purchased = getIntent().getBooleanExtra("purchased", false);
        // Views must be bound before setupToolbar, which uses the toolbar field set here.
        bindViews();
        setupToolbar();
        EventTracker.track("Show__BuyVIP_ResultPage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPlanInfo();
    }

    /**
     * Picks the plan title from Prefs by SKU, with a built-in fallback; every SKU other than the
     * monthly one is treated as annual. The expiry timestamp is shown in the default date style
     * for the device locale.
     */
    private void refreshPlanInfo() {

        VipSubscription subscription = VipManager.getInstance().getSubscription();
        long expiry = subscription.getExpiryTime();

        String plan;
        if ("com.brivetix.app.monthly_vip".equals(subscription.getSku())) {
            plan = Prefs.getString("key_month_title", "Monthly Premium");
        } else {
            plan = Prefs.getString("key_annual_title", "Annual Premium 30% off");
        }

        DateFormat format = SimpleDateFormat.getDateInstance();
        Date date = new Date(expiry);
        String time = format.format(date);
        expiryText.setText(getString(R.string.or, time));
        planText.setText(getString(R.string.q7, plan));
    }

    private void setupToolbar() {
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(R.string.uk);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void bindViews() {
        toolbar = findViewById(R.id.ew);
        iconView = findViewById(R.id.kh);
        planText = findViewById(R.id.ki);
        expiryText = findViewById(R.id.kj);
        orderText = findViewById(R.id.kk);
        noteText = findViewById(R.id.kl);
        amountText = findViewById(R.id.km);
        supportText = findViewById(R.id.kn);
    }


    @Override
    public void onBackPressed() {
        // CLEAR_TASK together with NEW_TASK empties the task, so the purchase screens are removed
        // and MainActivity starts fresh.
        if (purchased) {
            Intent intent = new Intent(VRActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
