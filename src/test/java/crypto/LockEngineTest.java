/*
 * Robolectric tests that drive the app lock engine through the steps LockEngineApp provides: a
 * test sets a password, locks Chat, starts the engine and reports Chat as the foreground app
 * through the usage stats, then inspects the lock view found among the window manager's views. The
 * engine's work runs on the main looper, so tests wait with waitFor or runFor, which idle that
 * looper in 20 ms steps. setUp turns the screen on before each test, and tearDown stops the poller
 * so it cannot run into the next one.
 */
package crypto;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevia.applock.activity.SetSecurityQuestionActivity;
import com.dorbevia.applock.activity.SettingActivity;
import com.dorbevia.applock.view.LockerAppInfo;
import com.dorbevia.applock.view.PatternLocker;
import com.dorbevia.applock.view.PinLocker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashMap;
import java.util.Map;

import static crypto.LockEngineApp.CHAT;
import static crypto.LockEngineApp.HOME;
import static crypto.LockEngineApp.enterPin;
import static crypto.LockEngineApp.find;
import static crypto.LockEngineApp.foreground;
import static crypto.LockEngineApp.overlay;
import static crypto.LockEngineApp.runFor;
import static crypto.LockEngineApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock engine as the app runs it on this SDK: LockMonitor polls the foreground app and shows
 * the lock view over a locked one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LockEngineApp.class)
public class LockEngineTest {
    /**
     * The Application Robolectric builds from LockEngineApp for this test, used as the context for
     * every helper call.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts with the screen on and interactive; the screen-off test depends on
        // moving from on to off.
        LockEngineApp.screen(app, true);
    }

    @After
    public void tearDown() {
        // Without this the monitor's timer keeps polling after the test, while the next test's
        // Application drops and rebuilds the singletons.
        LockEngineApp.stopMonitor();
    }

    private LockerView lockChat(Keys.LockType type, String password) throws Exception {
        return LockEngineApp.lockChat(app, type, password);
    }

    @Test
    public void theEnginePollsOnlyOnceALockIsSet() throws Exception {
        // No password is set here, so the lock must stay away for 1000 ms, about three 300 ms
        // poller ticks, before lockChat sets a PIN and must see it.
        LockEngineApp.lock(CHAT);
        LockEngineApp.startEngine(app);
        foreground(app, CHAT);
        runFor(1000);
        assertNull(overlay(app));

        lockChat(Keys.LockType.PIN, "1234");
    }

    @Test
    public void aLockedAppInTheForegroundIsCoveredWithItsIconNameAndBlurredBackground() throws Exception {
        LockerView view = lockChat(Keys.LockType.PIN, "1234");
        assertEquals(CHAT, view.getViewPkg());
        // The label and icon come from what LockEngineApp installed for Chat: the label "Chat" and
        // a 48 by 48 bitmap.
        LockerAppInfo info = find(view, LockerAppInfo.class);
        assertEquals("Chat", find(info, TextView.class).getText().toString());
        assertNotNull(find(info, ImageView.class).getDrawable());
        assertNotNull(((ImageView) view.findViewById(R.id.iv_bg)).getDrawable());
        assertNotNull(find(view, PinLocker.class));
    }

    @Test
    public void theRightPinRemovesTheLock() throws Exception {
        enterPin(lockChat(Keys.LockType.PIN, "1234"), "1234");
        waitFor("the lock removed", () -> overlay(app) == null);
    }

    @Test
    public void theRightPatternRemovesTheLock() throws Exception {
        // Pattern dots are numbered row by row on a 3 by 3 grid, so "01258" is the top row and
        // then down the right column.
        PatternLocker grid = find(lockChat(Keys.LockType.PATTERN, "01258"), PatternLocker.class);
        // Measuring and laying out at 900 by 900 gives each dot a 300 px cell; without a size the
        // touches would reach no dot.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 900);
        int[] dots = {0, 1, 2, 5, 8};
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Dot d is touched at its cell's centre (150 + d % 3 * 300, 150 + d / 3 * 300); for
            // example, dot 5 is column 2, row 1, at (750, 450).
            grid.onTouchEvent(MotionEvent.obtain(0, 0, action, 150 + dots[i] % 3 * 300, 150 + dots[i] / 3 * 300, 0));
        }
        // The finger lifts at (750, 750), the centre of dot 8, the last dot of the pattern.
        grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 750, 750, 0));
        waitFor("the lock removed", () -> overlay(app) == null);
    }

    @Test
    public void theForgetTipShowsOnlyWhenWrongEntriesReachTheLimit() throws Exception {
        LockSettings.getInstance().setSecurityQuestion("First pet?");
        LockerView view = lockChat(Keys.LockType.PIN, "1234");
        View tip = view.findViewById(R.id.lock_forget_tip);
        // The loop makes one wrong entry fewer than the limit; with a limit of 5, four wrong PINs
        // leave the tip hidden and the fifth shows it.
        for (int i = 1; i < LockSettings.getInstance().getWrongTimesTop(); i++) {
            enterPin(view, "0000");
            assertEquals(View.GONE, tip.getVisibility());
        }
        enterPin(view, "0000");
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Reaching the limit shows the tip but does not remove the lock.
        assertNotNull(overlay(app));
    }

    @Test
    public void backEndsTheLockAndGoesHomeOncePerPress() throws Exception {
        LockerView view = lockChat(Keys.LockType.PIN, "1234");
        // Waits a little over one 300 ms poller tick before the back press.
        Thread.sleep(350);
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertNull(overlay(app));
        assertEquals("", LockSettings.getInstance().getCurrentLockApp());
        assertFalse(LockManager.getExistingInstance().isTempUnlocked(CHAT));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // A down and up pair is one press, so exactly one home intent may be started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anIconNotYetCachedIsLoadedAndReturnedAtOnce() throws Exception {
        LockItem chat = LockManager.getExistingInstance().getAppInfos().get(CHAT);
        // Removing Chat from the cache makes getIcon load the icon itself, and the assertion
        // requires it on this same call.
        IconCache.getInstance().getIcons().remove(CHAT);
        assertNotNull(chat.getIcon(app));
    }

    @Test
    public void anUnlockedAppIsLockedAgainAfterTheScreenGoesOff() throws Exception {
        enterPin(lockChat(Keys.LockType.PIN, "1234"), "1234");
        waitFor("the lock removed", () -> overlay(app) == null);
        // About two ticks with Chat still in front and the screen on must not bring the lock back.
        runFor(700);
        assertNull(overlay(app));

        LockEngineApp.screen(app, false);
        waitFor("the lock back over Chat", () -> overlay(app) != null);
    }

    @Test
    public void inQuitModeAnUnlockedAppIsLockedAgainAfterGoingHome() throws Exception {
        LockConfig.setLockMode(LockSettings.ReLockMode.QUTTING);
        enterPin(lockChat(Keys.LockType.PIN, "1234"), "1234");
        waitFor("the lock removed", () -> overlay(app) == null);

        // Home comes to the front and the poller gets ticks to see it before Chat returns, which
        // in this mode brings the lock back.
        foreground(app, HOME);
        runFor(700);
        foreground(app, CHAT);
        waitFor("the lock back over Chat", () -> overlay(app) != null);
    }

    @Test
    public void noLockShowsWhileACallRings() throws Exception {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The call state and its broadcast come before the engine starts, so the engine sees a
        // ringing call from its first tick.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        LockEngineApp.setPassword(Keys.LockType.PIN, "1234");
        LockEngineApp.lock(CHAT);
        LockEngineApp.startEngine(app);
        foreground(app, CHAT);
        runFor(1000);
        assertNull(overlay(app));
    }

    @Test
    public void theMenuOpensChangePasswordAndForgotPassword() throws Exception {
        LockSettings.getInstance().setSecurityQuestion("First pet?");
        LockerView view = lockChat(Keys.LockType.PIN, "1234");
        // The settings button opens the lock's menu, whose change-password entry removes the lock
        // and opens the settings screen.
        view.findViewById(R.id.locker_set).performClick();
        view.findViewById(R.id.locker_change_pwd).performClick();
        assertNull(overlay(app));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        // Shows the lock directly instead of waiting for the poller, so the forgot-password entry
        // can be tried on a fresh view.
        LockViewManager.getInstance().showLockView(CHAT, null, false);
        waitFor("the lock shown again", () -> overlay(app) != null);
        overlay(app).findViewById(R.id.locker_set).performClick();
        overlay(app).findViewById(R.id.locker_forget_pwd).performClick();
        assertNull(overlay(app));
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(SetSecurityQuestionActivity.class.getName(), answer.getComponent().getClassName());
        // The default -1 makes a missing extra fail instead of matching.
        assertEquals(SetSecurityQuestionActivity.QuestionType.ANSWER.ordinal(),
                answer.getIntExtra("EXTRA_QUESTION_TYPE", -1));
    }

    @Test
    public void theRebootConfigAndPreloadAlarmsRepeatAtTheirIntervals() {
        AlarmScheduler.getInstance().scheduleAll();
        Map<String, Long> intervals = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager)
                app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Intervals are keyed by the action of each alarm's intent; two alarms with the same
            // action would keep only the last one.
            intervals.put(shadowOf(alarm.operation).getSavedIntent().getAction(), alarm.getIntervalMs());
        }
        // 60000 ms is one minute, 86400000 ms one day and 6000000 ms one hundred minutes.
        assertEquals(Long.valueOf(60000L), intervals.get("com.dorbevia.locker.REBOOT_SERVICE"));
        assertEquals(Long.valueOf(86400000L), intervals.get("com.dorbevia.locker.LOCKER_CONFIG_ACTION"));
        assertEquals(Long.valueOf(6000000L), intervals.get("com.dorbevia.locker.PRELOAD_AD_ACTION"));
    }
}
