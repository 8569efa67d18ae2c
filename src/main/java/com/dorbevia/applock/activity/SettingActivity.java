/*
 * Rebuilds the whole settings list from LockSettings each time the screen resumes and after every
 * row tap, so rows follow the stored values. buildSections turns the stored settings into section
 * objects, and showSections inflates a head and rows from them. onClick dispatches on the tapped
 * row's id. A tap either writes a setting directly or opens another screen, whose changes show on
 * return through onResume.
 */
package com.dorbevia.applock.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import crypto.ExtraKeys;
import crypto.FingerprintHelper;
import crypto.Keys;
import crypto.LockConfig;
import crypto.LockRule;
import crypto.LockRule.RuleKeys;
import crypto.LockSettings;
import crypto.LockSettings.ModeKeys;
import crypto.R;
import crypto.UpdateManager;

/**
 * The app lock settings: one section (LockSettings with its mode and rules) per ModeKeys title,
 * one row per LockRule; a row's view id is its rule type. Opened from the lock screen's menu
 * ("com.dorbevia.applock.ACTION_LOCK"), where the lock view is already closed, it asks the
 * password first through LockActivity and closes unless it is entered.
 */
public class SettingActivity extends LockBaseActivity implements View.OnClickListener {
    /**
     * Request code of the password check started in onCreate, matched again in onActivityResult.
     */
    private static final int REQUEST_PASSWORD = 1;
    /** Value of a rule with no state of its own: a row that opens a screen. */
    private static final int NO_VALUE = -1;

    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lock_title_setting);
        setContentView(R.layout.activity_lock_setting);
        list = findViewById(R.id.setting_list);
        // Only on a fresh start: after recreation the saved state is present, so the password is
        // not asked a second time.
        if (savedInstanceState == null && "com.dorbevia.applock.ACTION_LOCK".equals(getIntent().getAction())) {
            startActivityForResult(new Intent(this, LockActivity.class), REQUEST_PASSWORD);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSections();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result but RESULT_OK, including backing out of LockActivity with RESULT_CANCELED,
        // closes the settings.
        if (requestCode == REQUEST_PASSWORD && resultCode != RESULT_OK) {
            finish();
        }
    }

    private List<LockSettings> buildSections() {
        LockSettings settings = LockSettings.getInstance();
        List<LockSettings> sections = new ArrayList<>();
        // The relock rows act as a radio pair: screenOff is 1 or 0 and the quitting row gets 1 -
        // screenOff, so exactly one is on. With mode SCREEN_OFF the rows get 1 and 0; with any
        // other mode they get 0 and 1.
        int screenOff = settings.getReLockMode() == LockSettings.ReLockMode.SCREEN_OFF.ordinal() ? 1 : 0;
        sections.add(new LockSettings(ModeKeys.relockMode, Arrays.asList(
                new LockRule(RuleKeys.relockScreenOff, screenOff),
                new LockRule(RuleKeys.relockQuitting, 1 - screenOff))));
        List<LockRule> passcode = new ArrayList<>();
        // Only the change row that matches the stored lock type is listed; both row types open
        // SetPwdActivity in onClick.
        passcode.add(new LockRule(settings.getLockType() == Keys.LockType.PATTERN.ordinal()
                ? RuleKeys.passcodeChangePasswordPattern : RuleKeys.passcodeChangePasswordPin, NO_VALUE));
        passcode.add(new LockRule(RuleKeys.resetPasscodeQuestion, NO_VALUE));
        // The fingerprint row appears only where the helper reports that the fingerprint can be
        // used.
        if (FingerprintHelper.getInstance().canUseFingerprint()) {
            passcode.add(new LockRule(RuleKeys.passcodeFingerprint, settings.isFingerprintEnabled() ? 1 : 0));
        }
        sections.add(new LockSettings(ModeKeys.passcode, passcode));
        // The attempts rule carries the count itself rather than 1 or 0, and showSections shows it
        // as text.
        sections.add(new LockSettings(ModeKeys.intruderSelfie, Arrays.asList(
                new LockRule(RuleKeys.intruderSelfie, settings.isIntruderSelfieEnabled() ? 1 : 0),
                new LockRule(RuleKeys.intruderSelfieIncorrectAttempts, settings.getIncorrectAttempts()),
                new LockRule(RuleKeys.intruderSelfieIntruderPhotos, NO_VALUE))));
        sections.add(new LockSettings(ModeKeys.lockerFeedback, Arrays.asList(
                new LockRule(RuleKeys.lockerFeedbackRateStars, NO_VALUE))));
        return sections;
    }

    private void showSections() {
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (LockSettings section : buildSections()) {
            TextView head = (TextView) inflater.inflate(R.layout.item_lock_setting_head, list, false);
            head.setText(section.getMode());
            list.addView(head);
            for (LockRule rule : section.getRules()) {
                View row = inflater.inflate(R.layout.item_lock_setting_row, list, false);
                // onClick reads this id back to tell rows apart, so rule types must be distinct.
                row.setId(rule.getType());
                ((TextView) row.findViewById(R.id.setting_row_title)).setText(rule.getType());
                // Tested before the NO_VALUE check, because any count other than -1 would
                // otherwise be shown as a switch.
                if (rule.getType() == RuleKeys.intruderSelfieIncorrectAttempts) {
                    ((TextView) row.findViewById(R.id.setting_row_value)).setText(String.valueOf(rule.getValue()));
                } else if (rule.getValue() != NO_VALUE) {
                    SwitchCompat check = row.findViewById(R.id.setting_row_check);
                    check.setVisibility(View.VISIBLE);
                    // Only value 1 turns the switch on.
                    check.setChecked(rule.getValue() == 1);
                }
                row.setOnClickListener(this);
                list.addView(row);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int type = v.getId();
        LockSettings settings = LockSettings.getInstance();
        // Tapping a relock row sets its mode even if that mode is already on; the rebuild at the
        // end then moves the switch.
        if (type == RuleKeys.relockScreenOff || type == RuleKeys.relockQuitting) {
            LockConfig.setLockMode(type == RuleKeys.relockScreenOff
                    ? LockSettings.ReLockMode.SCREEN_OFF : LockSettings.ReLockMode.QUTTING);
        } else if (type == RuleKeys.passcodeChangePasswordPin || type == RuleKeys.passcodeChangePasswordPattern) {
            startActivity(new Intent(this, SetPwdActivity.class));
        } else if (type == RuleKeys.resetPasscodeQuestion) {
            startActivity(new Intent(this, SetSecurityQuestionActivity.class)
                    .putExtra("TYPE_FROM", ExtraKeys.QuestionSource.FROME_NORAML.ordinal()));
        } else if (type == RuleKeys.passcodeFingerprint) {
            FingerprintHelper.getInstance().setFingerprintEnabled(!settings.isFingerprintEnabled());
        } else if (type == RuleKeys.intruderSelfie) {
            settings.setIntruderSelfieStatus(!settings.isIntruderSelfieEnabled());
        } else if (type == RuleKeys.intruderSelfieIncorrectAttempts) {
            chooseIncorrectAttempts();
        } else if (type == RuleKeys.intruderSelfieIntruderPhotos) {
            startActivity(new Intent(this, AlbumActivity.class));
        } else if (type == RuleKeys.lockerFeedbackRateStars) {
            // Marks the app as rated before the update flow starts, so the rating card in
            // SnooperInfoActivity is no longer offered.
            settings.setStared(true);
            UpdateManager.getInstance().startUpdate(this);
        }
        // Redraws after every tap, even one that only opened another screen, so a toggled switch
        // shows its new state at once.
        showSections();
    }

    /**
     * The number of wrong entries after which the lock screen takes the intruder photo.
     */
    private void chooseIncorrectAttempts() {
        final String[] counts = getResources().getStringArray(R.array.lock_attempt_counts);
        String current = String.valueOf(LockSettings.getInstance().getIncorrectAttempts());
        // If the stored count is not among the strings, indexOf gives -1 and the dialog opens with
        // no item checked.
        new AlertDialog.Builder(this)
                .setTitle(R.string.intruder_selfie_incorrect_attempts)
                .setSingleChoiceItems(counts, Arrays.asList(counts).indexOf(current), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Integer.parseInt throws on a non-numeric entry, so each item of
                        // R.array.lock_attempt_counts must be a plain integer.
                        LockSettings.getInstance().setIncorrectAttempts(Integer.parseInt(counts[which]));
                        dialog.dismiss();
                        // Refreshes the list so the attempts row shows the newly chosen count.
                        showSections();
                    }
                })
                .show();
    }
}
