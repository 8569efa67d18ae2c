/*
 * Drives the lock service in Robolectric by starting it with one action at a time, then checks
 * what each action leaves behind. The Wi-Fi, Bluetooth, recent-apps and clean actions each put a
 * lock view over the screen, the home-key close removes it, and the config action downloads a lock
 * config. A local config server is started once per class, and its address goes into
 * LockEngineApp.configUrl, which the test Application writes into its settings as it starts.
 * Within a test every start reuses one service controller, so later actions reach the same service
 * that earlier ones showed a lock from.
 */
package com.dorbevia.applock.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.dorbevia.app.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import crypto.AppConfigManager;
import crypto.Keys;
import crypto.LockEngineApp;
import crypto.LockManager;
import crypto.LockSettings;
import crypto.server.ConfigServer;

import static crypto.LockEngineApp.overlay;
import static crypto.LockEngineApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * LockerService's own jobs, each reached by starting the service with its action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LockEngineApp.class)
public class LockerServiceActionTest {
    /**
     * Shared by every test in the class and started before the first test's Application is built.
     */
    private static ConfigServer configServer;
    private Application app;
    private ServiceController<LockerService> service;

    @BeforeClass
    public static void startConfigServer() throws Exception {
        // Port 0 lets the system pick a free port; the served config has version 7 and a
        // locker_show_delay of 42, which the config test looks for.
        configServer = new ConfigServer(0, "{\"version\":7,\"locker_show_delay\":42}");
        configServer.start();
        // Must be set before each test's Application is created, because LockEngineApp.onCreate
        // copies it into the config URL setting.
        LockEngineApp.configUrl = configServer.getUrl();
    }

    @AfterClass
    public static void stopConfigServer() {
        // Cleared so that Applications of later test classes are not pointed at a stopped server.
        LockEngineApp.configUrl = null;
        configServer.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The screen is turned on and a PIN of 1234 is set before any lock is shown; the Wi-Fi
        // test types this same PIN to unlock.
        LockEngineApp.screen(app, true);
        LockEngineApp.setPassword(Keys.LockType.PIN, "1234");
        // Loads the installed app list into the lock manager before any action runs.
        LockManager.getExistingInstance().getAppInfos();
    }

    @After
    public void tearDown() {
        // Null when a test never started the service through start, as in the launch test.
        if (service != null) {
            service.destroy();
        }
        // Stops the lock monitor's poller so it cannot keep ticking into the next test.
        LockEngineApp.stopMonitor();
    }

    private void start(String action, String value) {
        Intent intent = new Intent(app, LockerService.class).setAction(action).putExtra(LockerService.extraKey, value);
        // The first call builds and creates the service; later calls only swap the intent on the
        // same controller, so the service keeps its state, such as a shown lock, between actions.
        if (service == null) {
            service = Robolectric.buildService(LockerService.class, intent).create();
        } else {
            service.withIntent(intent);
        }
        // Delivers the intent through onStartCommand with no flags and start id 1.
        service.startCommand(0, 1);
    }

    private void assertLockShownFor(String name, int labelRes) throws Exception {
        // The lock is added on the main looper, so waitFor idles it until a lock view appears or
        // ten seconds pass.
        waitFor("the lock over " + name, () -> overlay(app) != null);
        assertEquals(name, overlay(app).getViewPkg());
        // The label is read from the view with id sys_set_name and must match the string resource
        // of the locked item.
        assertEquals(app.getString(labelRes),
                ((TextView) overlay(app).findViewById(R.id.sys_set_name)).getText().toString());
    }

    @Test
    public void theWifiLockTurnsWifiBackOnAfterUnlocking() throws Exception {
        LockSettings.getInstance().setWifiLockEnabled(true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so only the unlock can have turned it back on.
        wifi.setWifiEnabled(false);
        start("com.dorbevia.locker.SHOW_TOPVIEW_WIFI_ACTION", "WIFI");
        assertLockShownFor("WIFI", R.string.wifi);

        // Unlocking with the PIN from setUp must remove the lock and leave Wi-Fi enabled.
        LockEngineApp.enterPin(overlay(app), "1234");
        waitFor("the lock removed", () -> overlay(app) == null);
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void theBluetoothActionShowsItsLock() throws Exception {
        start("com.dorbevia.locker.SHOW_TOPVIEW_BLUTEETH_ACTION", "BLUE_TEETH");
        assertLockShownFor("BLUE_TEETH", R.string.blueteeth);
    }

    @Test
    public void theRecentAppsActionShowsItsLock() throws Exception {
        start("com.dorbevia.locker.SHOW_TOPVIEW_RECENT_ACTION", "RECENT_APPS");
        assertLockShownFor("RECENT_APPS", R.string.recent);
    }

    @Test
    public void theCleanActionShowsItsLock() throws Exception {
        start("com.dorbevia.locker.SHOW_TOPVIEW_CLEAR_ACTION", "CLEAN");
        assertLockShownFor("CLEAN", R.string.clean);
    }

    @Test
    public void launchHandsItsActionAndValueToTheService() {
        LockerService.launch(app, "com.dorbevia.locker.LOCKER_CONFIG_ACTION", "x");
        // launch only asks for the service to start; its intent is read back from the shadow
        // without running the service, so the service field stays null.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.dorbevia.locker.LOCKER_CONFIG_ACTION", started.getAction());
        assertEquals("x", started.getStringExtra(LockerService.extraKey));
    }

    @Test
    public void aCloseBroadcastFromAnotherAppLeavesTheLock() throws Exception {
        start("com.dorbevia.locker.SHOW_TOPVIEW_RECENT_ACTION", "RECENT_APPS");
        waitFor("the lock shown", () -> overlay(app) != null);

        // Sent by another app, which lacks the app's own permission.
        app.createPackageContext(LockEngineApp.HOME, 0).sendBroadcast(new Intent("com.dorbevia.locker.CLOSE_TOPVIEW_ACTION"));
        // The broadcast is delivered once the main looper idles; the RECENT_APPS lock must still
        // be there afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("RECENT_APPS", overlay(app).getViewPkg());
    }

    @Test
    public void theHomeKeyActionClosesTheLock() throws Exception {
        start("com.dorbevia.locker.SHOW_TOPVIEW_RECENT_ACTION", "RECENT_APPS");
        waitFor("the lock shown", () -> overlay(app) != null);

        // A second start on the same service, with the close action and the homekey value, removes
        // the lock and clears the current locked item to an empty string.
        start("com.dorbevia.locker.CLOSE_TOPVIEW_ACTION", "homekey");
        waitFor("the lock removed", () -> overlay(app) == null);
        assertEquals("", LockSettings.getInstance().getCurrentLockApp());
    }

    @Test
    public void theConfigActionDownloadsTheLockConfig() throws Exception {
        // Guards against the config already being at version 7 before the action runs.
        assertFalse(AppConfigManager.getConfig(app).getVersion() == 7);
        start("com.dorbevia.locker.LOCKER_CONFIG_ACTION", null);
        waitFor("the downloaded config", () -> AppConfigManager.getConfig(app).getVersion() == 7);
        // 42 is the locker_show_delay served by the class's config server.
        assertEquals(42, AppConfigManager.getConfig(app).lockerShowDelay);
    }
}
