/*
 * Robolectric tests of the app lock reached from the drawer, run under TestApp so every test
 * begins like a fresh process with three installed packages. Each screen is built through start(),
 * which runs setup(), waits out the lock part's named executors and the main looper with settle(),
 * and lays the window out at 1080x1920 so rows and touch points exist. follow() takes the newest
 * started in-app intent and starts its activity, chaining screens the way the app does;
 * setUpWithPin() uses it for the whole first run. lockRowsAfterRestart() reads t_lock_info
 * directly between dropping and recreating the lock managers.
 */
package com.dorbevia.applock.activity;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetix.app.MyApp;
import com.dorbevia.applock.view.PatternLocker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import crypto.Crypto;
import crypto.ExtraKeys;
import crypto.Keys;
import crypto.LockDbHelper;
import crypto.LockManager;
import crypto.LockSettings;
import crypto.RecommendDbManager;
import crypto.LockEngineApp;
import crypto.R;
import crypto.TaskExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app lock from the drawer: the first-run list, setting the password, the home after it, the
 * password asked first, and the locks kept in t_lock_info across a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLockPasswordTest.TestApp.class)
public class AppLockPasswordTest {
    /**
     * Package names of the two recommended apps and the other app that TestApp installs.
     */
    private static final String WHATSAPP = "com.whatsapp";
    private static final String MESSENGER = "com.facebook.orca";
    private static final String NOTES = "com.example.notes";

    /** Starts each test as a fresh process would, with two recommended apps and one other. */
    public static class TestApp extends MyApp {
        @Override
        public void onCreate() {
            // Robolectric keeps static fields across tests in one JVM, so singletons are cleared
            // before the application's own start-up creates new ones.
            dropSingletons("LockSettings", "LockConfig", "LockDbHelper", "RecommendDbManager",
                    "ActivityStack");
            dropSingletons("LockManager", "AppLockManager");
            // Installed before super.onCreate(), so the packages already exist when the
            // application's own start-up runs.
            LockEngineApp.install(this, WHATSAPP, "WhatsApp");
            LockEngineApp.install(this, MESSENGER, "Messenger");
            LockEngineApp.install(this, NOTES, "Notes");
            super.onCreate();
        }
    }

    /** Sets the named crypto classes' static instance (and RecommendDbManager's database) to null. */
    private static void dropSingletons(String... names) {
        // Any reflection failure becomes an AssertionError, stopping the test before it runs with
        // stale singletons.
        try {
            for (String name : names) {
                for (Field field : Class.forName("crypto." + name).getDeclaredFields()) {
                    // Only fields named instance or database are cleared; set(null, null) needs a
                    // static field, so a non-static one with these names would throw and fail the
                    // test.
                    if (field.getName().equals("instance") || field.getName().equals("database")) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the lock part's background work and what it posts back to the main thread finish. */
    private static void settle() throws Exception {
        // Each round runs an empty FutureTask on each named executor, waits for it, then drains
        // the main looper; three rounds give work that passes back and forth between executors and
        // the main thread further chances to finish.
        for (int round = 0; round < 3; round++) {
            for (String name : new String[]{"db_init", "DB_EXCUTE", "load_installed"}) {
                FutureTask<Void> done = new FutureTask<Void>(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, null);
                TaskExecutor.getExecutor(name).execute(done);
                // get times out after 20 seconds, failing the test rather than hanging it.
                done.get(20, TimeUnit.SECONDS);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        // A fixed layout gives views real sizes, which drawPattern's coordinates and the
        // ListView's child rows depend on.
        layOut(activity);
        return activity;
    }

    private static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Starts the newest activity of the type started so far (started ones outside the app skipped). */
    private static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        // Intents without a component, such as a settings screen request, are skipped.
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** The app lock home as the drawer opens it. */
    private static AppLockerActivity openFromDrawer() throws Exception {
        // The SIDEBAR value under ExtraKeys.AppLock.KEY marks the drawer as the entry point.
        return start(AppLockerActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppLockerActivity.class)
                .putExtra(ExtraKeys.AppLock.KEY, ExtraKeys.AppLock.Value.SIDEBAR));
    }

    /** The first view showing the text (a part of it, as the platform matches). */
    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The platform matches contained text ignoring case; null when nothing matches.
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps the list row showing the label, as the list delivers a tap, and lays the screen out again. */
    private static void tapRow(Activity activity, ListView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, label) != null) {
                // When the row handles no click itself, the tap goes through the list at the
                // adapter position, the first visible position plus the child index: child 2 with
                // position 5 first gives 7.
                if (!row.performClick()) {
                    list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
                }
                shadowOf(Looper.getMainLooper()).idle();
                // Laid out again so the rows rebuilt after the tap are the list's children at the
                // next lookup.
                layOut(activity);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static void typePin(Activity activity, String pin) {
        ViewGroup pad = activity.findViewById(R.id.lock_pwd_frame);
        for (char digit : pin.toCharArray()) {
            // Each digit taps the first view in the pad whose text contains it.
            find(pad, String.valueOf(digit)).performClick();
        }
    }

    /** Draws the dots (0 to 8, row by row) on the pattern grid in one stroke. */
    private static void drawPattern(Activity activity, int... dots) {
        PatternLocker grid = (PatternLocker) ((ViewGroup) activity.findViewById(R.id.lock_pwd_frame)).getChildAt(0);
        // Dot d sits at the centre of column d % 3 and row d / 3; with width 1080 a cell is 360,
        // so dot 5 is at (900, 540).
        float cell = grid.getWidth() / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // DOWN at the first dot and MOVE through the rest, all with one timestamp; the UP at
            // the last dot ends the stroke.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            grid.onTouchEvent(MotionEvent.obtain(time, time, action,
                    (dots[i] % 3 + 0.5f) * cell, (dots[i] / 3 + 0.5f) * cell, 0));
        }
        int last = dots[dots.length - 1];
        grid.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP,
                (last % 3 + 0.5f) * cell, (last / 3 + 0.5f) * cell, 0));
    }

    private static String tip(Activity activity) {
        return ((TextView) activity.findViewById(R.id.lock_pwd_tip)).getText().toString();
    }

    /** The status column of t_lock_info by package, read after the lock singletons are dropped. */
    private static Map<String, Integer> lockRowsAfterRestart() throws Exception {
        // Settled first so pending writes have reached the database before it is read.
        settle();
        // With the managers dropped, the next getInstance builds a new one from the database, as
        // after a restart.
        dropSingletons("LockManager", "AppLockManager");
        Map<String, Integer> rows = new HashMap<>();
        Cursor cursor = LockDbHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT pkg, status FROM t_lock_info", null);
        while (cursor.moveToNext()) {
            rows.put(cursor.getString(0), cursor.getInt(1));
        }
        cursor.close();
        // Recreated and settled, so LockManager.getExistingInstance() returns the reloaded
        // manager.
        LockManager.getInstance(RuntimeEnvironment.getApplication());
        settle();
        return rows;
    }

    /** Sets the PIN 1234 through the first run: Protect with the preselected apps, then the PIN twice. */
    private static AppLockerActivity setUpWithPin() throws Exception {
        AppLockerActivity firstRun = openFromDrawer();
        // Protect with the preselected apps, which leads to SetPwdActivity.
        firstRun.findViewById(R.id.bt_button).performClick();
        settle();
        SetPwdActivity setPwd = follow(firstRun, SetPwdActivity.class);
        // "12341234" enters 1234 twice: the first four digits set it, the next four confirm it.
        typePin(setPwd, "12341234");
        return follow(setPwd, AppLockerActivity.class);
    }

    @Test
    public void firstRunPreselectsTheRecommendedAppsAndCountsTheChosenOnes() throws Exception {
        // The recommended rows start chosen, so the count begins at 2.
        AppLockerActivity home = openFromDrawer();
        TextView protect = home.findViewById(R.id.tv_protect);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_commend).getVisibility());
        assertEquals("Protect(2)", protect.getText().toString());

        ListView list = home.findViewById(R.id.listviewApp);
        // A tap toggles a row: choosing NOTES gives 3, then undoing it and the two recommended
        // rows gives 0, and Protect stops being clickable.
        tapRow(home, list, "Notes");
        assertEquals("Protect(3)", protect.getText().toString());
        tapRow(home, list, "Notes");
        tapRow(home, list, "WhatsApp");
        tapRow(home, list, "Messenger");
        assertEquals("Protect(0)", protect.getText().toString());
        assertFalse(home.findViewById(R.id.bt_button).isClickable());
    }

    @Test
    public void aPinIsSetWhenEnteredTwiceAlikeAfterAMismatchStartsOver() throws Exception {
        // An empty intent starts in PIN mode, as typePin works without switching.
        SetPwdActivity setPwd = start(SetPwdActivity.class, new Intent());
        typePin(setPwd, "1234");
        assertEquals("Enter the PIN again", tip(setPwd));
        // A mismatch drops the first entry, so the next two 4321 entries start over and set the
        // PIN.
        typePin(setPwd, "4321");
        assertEquals("The PINs did not match. Enter a new PIN", tip(setPwd));
        assertFalse(LockSettings.getInstance().hasPassword());

        typePin(setPwd, "43214321");
        // The stored password is Crypto.digest of the digits, and the lock type is PIN's ordinal.
        assertEquals(Crypto.digest("4321"), LockSettings.getInstance().getPassword());
        assertEquals(Keys.LockType.PIN.ordinal(), LockSettings.getInstance().getLockType());
        Intent home = shadowOf(setPwd).getNextStartedActivity();
        assertEquals(AppLockerActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("com.dorbevia.applock.ACTION_PWD_SET_SUCCESS", home.getAction());
        assertTrue(setPwd.isFinishing());
    }

    @Test
    public void aPatternOfFourDotsIsSetAndAShorterOneIsRefused() throws Exception {
        SetPwdActivity setPwd = start(SetPwdActivity.class, new Intent());
        // Switched to pattern mode and laid out again so the grid has a width for drawPattern.
        setPwd.findViewById(R.id.lock_pwd_pattern).performClick();
        layOut(setPwd);
        assertEquals("Draw a pattern of at least 4 dots", tip(setPwd));
        // Three dots are refused with a tip; four dots are taken as the first entry.
        drawPattern(setPwd, 0, 1, 2);
        assertEquals("Connect at least 4 dots", tip(setPwd));

        drawPattern(setPwd, 0, 2, 5, 8);
        assertEquals("Draw the pattern again", tip(setPwd));
        drawPattern(setPwd, 0, 3, 6, 7);
        assertEquals("The patterns did not match. Draw a new pattern", tip(setPwd));
        assertFalse(LockSettings.getInstance().hasPassword());

        // The stored value is the digest of the dots as digits in drawing order, here "6425".
        drawPattern(setPwd, 6, 4, 2, 5);
        drawPattern(setPwd, 6, 4, 2, 5);
        assertEquals(Crypto.digest("6425"), LockSettings.getInstance().getPassword());
        assertEquals(Keys.LockType.PATTERN.ordinal(), LockSettings.getInstance().getLockType());
        assertEquals("com.dorbevia.applock.ACTION_PWD_SET_SUCCESS",
                shadowOf(setPwd).getNextStartedActivity().getAction());
    }

    @Test
    public void theHomeAfterThePasswordShowsTheGroupsAndTheSuccessScreenOnce() throws Exception {
        AppLockerActivity home = setUpWithPin();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_main).getVisibility());
        View list = home.findViewById(R.id.lv_main);
        // The two recommended apps are locked and the third is listed as installed, giving counts
        // 2 and 1.
        assertTrue(find(list, "Locked apps (2)") != null);
        assertTrue(find(list, "Installed apps (1)") != null);

        // The home starts LockSuccessActivity after the password is set.
        LockSuccessActivity success = follow(home, LockSuccessActivity.class);
        assertTrue(find(success.getWindow().getDecorView(), "The apps you chose are now protected") != null);
        success.findViewById(R.id.lock_success_ok).performClick();
        assertTrue(success.isFinishing());

        // Started again with ACTION_PWD_SET_SUCCESS, the home starts no second success screen.
        AppLockerActivity again = start(AppLockerActivity.class,
                new Intent(home, AppLockerActivity.class).setAction(SetPwdActivity.ACTION_PWD_SET_SUCCESS));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void usageAccessGrantedAfterThePasswordIsNoticedAndTheSuccessScreenShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The usage access intent is made to resolve and overlays are allowed while usage stats
        // start as ignored, so the password setup ends waiting on usage access.
        ResolveInfo usageScreen = new ResolveInfo();
        usageScreen.activityInfo = new ActivityInfo();
        usageScreen.activityInfo.packageName = "com.android.settings";
        usageScreen.activityInfo.name = "com.android.settings.UsageAccess";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), usageScreen);
        ShadowSettings.setCanDrawOverlays(true);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        AppLockerActivity home = setUpWithPin();

        // Once usage stats are allowed and one second passes, the home goes on to the success
        // screen.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        follow(home, LockSuccessActivity.class);
    }

    @Test
    public void noRecommendedAppsWhenTheirDatabaseCannotBeCopied() throws Exception {
        // Start-up work is settled before the static database is reset.
        settle();
        // A plain file stands where a folder is needed, so nothing can be created under
        // notAFolder/db and getAppInfos returns an empty list.
        File notAFolder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plain_file");
        assertTrue(notAFolder.createNewFile());
        RecommendDbManager.database = null;
        RecommendDbManager.getInstance(RuntimeEnvironment.getApplication()).dbDirPath = notAFolder + "/db";
        assertTrue(RecommendDbManager.getInstance(RuntimeEnvironment.getApplication()).getAppInfos().isEmpty());
    }

    @Test
    public void theNextVisitAsksThePasswordFirst() throws Exception {
        setUpWithPin();
        AppLockerActivity home = openFromDrawer();
        // The home asks for the password with a result request; intents without a component are
        // skipped.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        while (asked.intent.getComponent() == null) {
            // The overlay permission asked after it.
            asked = shadowOf(home).getNextStartedActivityForResult();
        }
        assertEquals(LockActivity.class.getName(), asked.intent.getComponent().getClassName());
        // 1000 is the request code the home uses for the password screen.
        assertEquals(1000, asked.requestCode);

        LockActivity lock = start(LockActivity.class, asked.intent);
        // A wrong PIN shows the tip and keeps the lock open; the right PIN finishes it with
        // RESULT_OK.
        typePin(lock, "1111");
        assertEquals("Wrong password, try again", tip(lock));
        assertFalse(lock.isFinishing());
        typePin(lock, "1234");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());

        LockActivity back = start(LockActivity.class, asked.intent);
        // Back cancels the lock, and the home waiting on it finishes as well.
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertTrue(home.isFinishing());
    }

    @Test
    public void rowsLockedAndUnlockedInTheHomeStaySoAfterARestart() throws Exception {
        AppLockerActivity home = setUpWithPin();
        ListView list = home.findViewById(R.id.lv_main);
        // On the home list a tap toggles the lock: NOTES becomes locked and WHATSAPP unlocked.
        tapRow(home, list, "Notes");
        tapRow(home, list, "WhatsApp");

        Map<String, Integer> rows = lockRowsAfterRestart();
        // Status 1 is locked and 0 unlocked; the untouched MESSENGER row stays 1.
        assertEquals(Integer.valueOf(1), rows.get(NOTES));
        assertEquals(Integer.valueOf(0), rows.get(WHATSAPP));
        assertEquals(Integer.valueOf(1), rows.get(MESSENGER));
        assertTrue(LockManager.getExistingInstance().isAppLocked(NOTES));
        assertFalse(LockManager.getExistingInstance().isAppLocked(WHATSAPP));
    }

    @Test
    public void protectingAgainAfterRowTapsKeepsTheNewChoiceAfterARestart() throws Exception {
        AppLockerActivity firstRun = openFromDrawer();
        ListView list = firstRun.findViewById(R.id.listviewApp);
        // NOTES is added and Protect pressed, but no password is set, so the first run is still
        // showing.
        tapRow(firstRun, list, "Notes");
        firstRun.findViewById(R.id.bt_button).performClick();
        settle();
        // Back from the password screen without a password: the first run is still open.
        tapRow(firstRun, list, "Messenger");
        // After MESSENGER is deselected, pressing Protect again must replace the earlier choice.
        firstRun.findViewById(R.id.bt_button).performClick();

        Map<String, Integer> rows = lockRowsAfterRestart();
        // After the second Protect, NOTES and WHATSAPP are locked and MESSENGER is not.
        assertEquals(Integer.valueOf(1), rows.get(NOTES));
        assertEquals(Integer.valueOf(1), rows.get(WHATSAPP));
        assertEquals(Integer.valueOf(0), rows.get(MESSENGER));
    }
}
