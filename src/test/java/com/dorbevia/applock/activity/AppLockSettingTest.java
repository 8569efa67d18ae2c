/*
 * Robolectric tests for `SettingActivity`, whose rows are views found by `LockRule.RuleKeys` ids.
 * Each test checks a row click against what `LockSettings` then holds or against the activity the
 * click starts. `setUp` clears the singletons through `AppLockQuestionTest.resetSingletons` and
 * then sets the password "1234", so every test starts with a password and default settings. The
 * fingerprint row exists only once the device reports the feature, the permission, hardware, an
 * enrolled print and a secure keyguard. Entered from the lock menu, the screen first asks for the
 * password through `LockActivity` and closes if that is cancelled.
 */
package com.dorbevia.applock.activity;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import crypto.LockRule.RuleKeys;
import crypto.LockSettings;
import crypto.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLockSettingTest {

    @Before
    public void setUp() throws Exception {
        AppLockQuestionTest.resetSingletons();
        LockSettings.getInstance().setPassword("1234");
    }

    /**
     * Returns the class name for an explicit intent, or the data string for one without a
     * component. If the click starts nothing, `next` is null and this throws.
     */
    private static String clickFor(SettingActivity screen, int rule) {
        shadowOf(screen).clearNextStartedActivities();
        screen.findViewById(rule).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test
    public void eachRowFromTheHomeChangesWhatLockSettingsHolds() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        LockSettings settings = LockSettings.getInstance();
        // Opened without extras, the screen asks for no password.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Without the device setup from the fingerprint test, the row is not created at all, so
        // the lookup gives null.
        assertNull(screen.findViewById(RuleKeys.passcodeFingerprint));

        // `QUTTING` is the enum constant as spelled; the row's switch is expected to show the
        // chosen mode.
        screen.findViewById(RuleKeys.relockQuitting).performClick();
        assertEquals(LockSettings.ReLockMode.QUTTING.ordinal(), settings.getReLockMode());
        assertTrue(((SwitchCompat) screen.findViewById(RuleKeys.relockQuitting).findViewById(R.id.setting_row_check)).isChecked());
        // Choosing screen-off replaces the earlier mode, because only one re-lock mode is held.
        screen.findViewById(RuleKeys.relockScreenOff).performClick();
        assertEquals(LockSettings.ReLockMode.SCREEN_OFF.ordinal(), settings.getReLockMode());

        screen.findViewById(RuleKeys.intruderSelfie).performClick();
        // From fresh settings, one click is expected to leave intruder selfies off.
        assertFalse(settings.isIntruderSelfieEnabled());

        screen.findViewById(RuleKeys.intruderSelfieIncorrectAttempts).performClick();
        // The row opens a list dialog. Item position 3 maps to 5 attempts, which is stored and
        // also shown as "5" in the row's value view.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 3, 3);
        assertEquals(5, settings.getIncorrectAttempts());
        assertEquals("5", ((TextView) screen.findViewById(RuleKeys.intruderSelfieIncorrectAttempts)
                .findViewById(R.id.setting_row_value)).getText().toString());

        // The rate row starts an intent without a component, so `clickFor` returns its market URI
        // built from the package name. The click also sets the starred flag.
        assertEquals("market://details?id=" + screen.getPackageName(), clickFor(screen, RuleKeys.lockerFeedbackRateStars));
        assertTrue(settings.isStared());
        assertEquals(SetPwdActivity.class.getName(), clickFor(screen, RuleKeys.passcodeChangePasswordPin));
        assertEquals(AlbumActivity.class.getName(), clickFor(screen, RuleKeys.intruderSelfieIntruderPhotos));
        screen.findViewById(RuleKeys.resetPasscodeQuestion).performClick();
        Intent question = shadowOf(screen).getNextStartedActivity();
        assertEquals(SetSecurityQuestionActivity.class.getName(), question.getComponent().getClassName());
        // `TYPE_FROM` 0 marks entry from the settings screen.
        assertEquals(0, question.getIntExtra("TYPE_FROM", -1));
    }

    @Test
    public void fingerprintRowOnlyWhenTheDeviceCanUseIt() {
        Context app = RuntimeEnvironment.getApplication();
        // The feature, the permission, detected hardware, one enrolled print and a secure keyguard
        // are all set. The test relies on them together to make the row appear.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);

        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Two clicks toggle the setting on and then off again.
        screen.findViewById(RuleKeys.passcodeFingerprint).performClick();
        assertTrue(LockSettings.getInstance().isFingerprintEnabled());
        screen.findViewById(RuleKeys.passcodeFingerprint).performClick();
        assertFalse(LockSettings.getInstance().isFingerprintEnabled());
    }

    @Test
    public void fromTheLockMenuThePasswordComesFirst() {
        // The lock action with `TYPE_FROM` 1 marks entry from the lock menu, and `NEW_TASK`
        // mirrors a start from outside an activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .setAction("com.dorbevia.applock.ACTION_LOCK").putExtra("TYPE_FROM", 1)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SettingActivity entered = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // The first thing this entry does is start `LockActivity` for a result.
        Intent asked = shadowOf(entered).getNextStartedActivityForResult().intent;
        assertEquals(LockActivity.class.getName(), asked.getComponent().getClassName());
        // `RESULT_OK` keeps the screen open, and its rows respond as usual.
        shadowOf(entered).receiveResult(asked, Activity.RESULT_OK, null);
        assertFalse(entered.isFinishing());
        entered.findViewById(RuleKeys.intruderSelfie).performClick();
        assertFalse(LockSettings.getInstance().isIntruderSelfieEnabled());

        // A second, separate instance gets the same intent, and cancelling its password request
        // must finish it.
        ActivityController<SettingActivity> backed = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        shadowOf(backed.get()).receiveResult(shadowOf(backed.get()).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertTrue(backed.get().isFinishing());
    }
}
