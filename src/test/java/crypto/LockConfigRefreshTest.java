/*
 * Tests how AppConfigManager loads the lock config and refreshes it from a local config server.
 * The config comes from the bundled asset, or from applock_conf.json in the app's files when that
 * file parses. A broken file is deleted and the asset is used again. refresh downloads on the
 * shared TaskExecutor and keeps a config only when it is newer, the refresh interval has passed
 * and a network is up. The test Application stores the server's address before MyApp starts, and
 * setUp drops the cached config store and LockSettings so each test builds them from its own
 * Application.
 */
package crypto;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.brivetix.app.MyApp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import crypto.server.ConfigServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LockConfigRefreshTest.App.class)
public class LockConfigRefreshTest {
    /**
     * Name of the saved config in the app's files directory, written both by save and by a kept
     * download.
     */
    private static final String FILE = "applock_conf.json";
    private static ConfigServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app as started with the config server's address in its setting. */
    public static class App extends MyApp {
        @Override
        public void onCreate() {
            // Written before super.onCreate so the address is already in place while MyApp starts.
            PrefUtils.putString(this, MyApp.KEY_CONFIG_URL, server.getUrl());
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 picks a free port; the initial served config has version 0.
        server = new ConfigServer(0, "{\"version\":0}");
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The lock config store and LockSettings live for the process: let this app's make them anew. */
    @Before
    public void setUp() throws Exception {
        // Lets any download left from an earlier test finish before the store is dropped.
        drainDownloads();
        setStatic(AppConfigManager.class, "configStore");
        setStatic(LockSettings.class, "instance");
    }

    @Test
    public void loadsTheAssetThenASavedFileAndReplacesABadOne() throws Exception {
        AppConfig fromAsset = AppConfigManager.getConfig(app);
        // The asset's config is a different object from the store's default config.
        assertNotSame(defaultConfig(), fromAsset);
        assertEquals(0, fromAsset.getVersion());
        assertEquals(1000, fromAsset.lockerShowDelay);

        save("{\"version\":4,\"locker_show_delay\":500}");
        // Dropping the store makes the next getConfig read the saved file anew.
        setStatic(AppConfigManager.class, "configStore");
        assertEquals(4, AppConfigManager.getConfig(app).getVersion());
        assertEquals(500, AppConfigManager.getConfig(app).lockerShowDelay);

        // Truncated JSON that cannot be parsed.
        save("{\"version\":");
        setStatic(AppConfigManager.class, "configStore");
        AppConfig replaced = AppConfigManager.getConfig(app);
        assertNotSame(defaultConfig(), replaced);
        assertEquals(0, replaced.getVersion());
        // The unparsable file is deleted and the asset's config is used in its place.
        assertFalse(new File(app.getFilesDir(), FILE).exists());
    }

    @Test
    public void refreshKeepsANewerConfigOnlyOutsideTheIntervalAndWithANetwork() throws Exception {
        String newer = "{\"version\":3,\"permissionTip\":{\"timeInterval\":3600000}}";
        server.setConfig(newer);
        // This refresh downloads version 3 and keeps it, since 3 is newer than the asset's 0.
        AppConfigManager.refresh(app);
        drainDownloads();
        assertEquals(3, AppConfigManager.getConfig(app).getVersion());
        // The file holds the server's text exactly as it was sent.
        assertEquals(newer, new String(Files.readAllBytes(new File(app.getFilesDir(), FILE).toPath()),
                StandardCharsets.UTF_8));
        // The downloaded tip shows once per its interval.
        assertTrue(PreloadManager.getInstance().shouldPreload(app));
        assertFalse(PreloadManager.getInstance().shouldPreload(app));

        // Within 12 hours nothing is asked for, not even a newer config.
        server.setConfig("{\"version\":5}");
        // Version 5 is served but not fetched, since the last download was only moments ago.
        AppConfigManager.refresh(app);
        drainDownloads();
        assertEquals(3, AppConfigManager.getConfig(app).getVersion());

        // The server sends nothing for a config older than the app's.
        server.setConfig("{\"version\":2}");
        // Zeroing the stored refresh time puts the next refresh outside the interval.
        PrefUtils.putLong(app, "APPLOKER_CONFIG_INTERVAL", 0L);
        AppConfigManager.refresh(app);
        drainDownloads();
        // Version 2 is older than the kept 3, so the kept config stands.
        assertEquals(3, AppConfigManager.getConfig(app).getVersion());

        server.setConfig("{\"version\":5}");
        PrefUtils.putLong(app, "APPLOKER_CONFIG_INTERVAL", 0L);
        // With no default network active, the refresh does not download.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        AppConfigManager.refresh(app);
        drainDownloads();
        assertEquals(3, AppConfigManager.getConfig(app).getVersion());
        // The stored refresh time is still the zero set above, so no refresh was recorded.
        assertEquals(0L, AppConfigManager.getConfigTime(app));
    }

    @Test
    public void theDownloadSendsTheLocalVersionAsFileVer() throws Exception {
        save("{\"version\":4}");
        server.setConfig("{\"version\":6}");
        // Debug logging makes the download URL appear under the Locker log tag.
        AppGlobals.DEBUG = true;
        AppConfigManager.refresh(app);
        drainDownloads();
        assertEquals(6, AppConfigManager.getConfig(app).getVersion());
        String sent = "";
        // The last logged download URL is the one checked.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Locker")) {
            if (item.msg.startsWith("locker download config:")) {
                sent = item.msg;
            }
        }
        assertTrue(sent, sent.contains("&file_ver="));
        for (String param : sent.split("&")) {
            if (param.startsWith("file_ver")) {
                // The saved file's version 4 is sent, not the asset's.
                assertEquals("file_ver=4", param);
            }
        }
    }

    private void save(String json) throws Exception {
        try (FileOutputStream out = app.openFileOutput(FILE, Context.MODE_PRIVATE)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Object defaultConfig() throws Exception {
        // Reads the store's default config through reflection, so tests can tell it apart from a
        // loaded config.
        Field store = AppConfigManager.class.getDeclaredField("configStore");
        store.setAccessible(true);
        Field config = ConfigStore.class.getDeclaredField("defaultConfig");
        config.setAccessible(true);
        return config.get(store.get(null));
    }

    /** Waits for the downloads queued so far (they run one by one on the default executor). */
    private static void drainDownloads() throws Exception {
        // The latch task runs after the downloads queued before it, provided the executor runs
        // them one by one.
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // Nulls a static field so the class creates it again on next use.
        field.set(null, null);
    }
}
