package crypto;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;

import com.brivetix.app.MyApp;
import com.dorbevia.applock.view.PinLocker;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test Application for the lock engine tests: the lock part's singletons outlive a Robolectric
 * test, so they are dropped before MyApp builds them again for this test's Application. Installs
 * a locked-to-be app and a home screen app first, and gives the tests their shared steps.
 */
public class LockEngineApp extends MyApp {
    public static final String CHAT = "com.example.chat";
    public static final String HOME = "com.example.home";
    /** A stand-in config server's address, stored as MyApp's setting before MyApp starts. */
    public static String configUrl;

    @Override
    public void onCreate() {
        AppGlobals.init(this);
        Prefs.putString(KEY_CONFIG_URL, configUrl);
        stopMonitor();
        for (Class<?> c : new Class<?>[]{LockSettings.class, LockManager.class, AppLockManager.class,
                LockDbHelper.class, RecommendDbManager.class, LockViewManager.class, FingerprintHelper.class,
                AlarmScheduler.class, PreloadManager.class, IntruderCamera.class, ActivityStack.class}) {
            setStatic(c, "instance", null);
        }
        setStatic(AppListProvider.class, "launcherApps", null);
        setStatic(AppConfigManager.class, "configStore", null);
        setStatic(AppListProvider.class, "appContext", null);
        install(this, CHAT, "Chat");
        shadowOf(getPackageManager()).setApplicationIcon(CHAT, new BitmapDrawable(getResources(),
                Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        install(this, HOME, "Home");
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = HOME;
        home.activityInfo.name = HOME + ".Launcher";
        shadowOf(getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        try {
            Constructor<LockMonitor> constructor = LockMonitor.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            setStatic(LockMonitor.SingletonHolder.class, "mInstance", constructor.newInstance());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
    }

    /** Installs an app with the given package and label, as the package manager lists it. */
    public static void install(Context context, String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Stops the poller the last test left running; call after each test. */
    public static void stopMonitor() {
        try {
            Method cancel = LockMonitor.class.getDeclaredMethod("cancelTimer");
            cancel.setAccessible(true);
            cancel.invoke(LockMonitor.SingletonHolder.getInstance());
        } catch (Throwable ignored) {
            // no monitor yet
        }
    }

    private static void setStatic(Class<?> c, String name, Object value) {
        try {
            Field field = c.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Sets a PIN (PinLocker.PIN_LENGTH digits) or a pattern (dot numbers) as the password. */
    public static void setPassword(Keys.LockType type, String password) {
        LockSettings.getInstance().setLockType(type.ordinal());
        LockSettings.getInstance().setPassword(password);
    }

    /** Locks the app as the app lock home does. */
    public static void lock(String pkg) {
        LockManager manager = LockManager.getExistingInstance();
        manager.getAppInfos();
        manager.lockApp(manager.getAppInfo(pkg));
    }

    /** Starts the engine as the app does once a lock is set. */
    public static void startEngine(Context context) {
        com.dorbevia.applock.service.LockerService.launch(context, null, null);
    }

    /** Sets the password, locks Chat, starts the engine and brings Chat up; returns its lock view. */
    public static LockerView lockChat(Context context, Keys.LockType type, String password) throws Exception {
        setPassword(type, password);
        lock(CHAT);
        startEngine(context);
        foreground(context, CHAT);
        waitFor("the lock over Chat", () -> overlay(context) != null);
        return overlay(context);
    }

    /** The app moves to the foreground, as the usage stats tell it. */
    public static void foreground(Context context, String pkg) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        ShadowUsageStatsManager shadow = shadowOf(usm);
        shadow.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(pkg).setClass(pkg + ".Main")
                .setTimeStamp(System.currentTimeMillis())
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
    }

    public static void screen(Context context, boolean on) {
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsInteractive(on);
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(on);
    }

    /** The lock view over the screen, or null. */
    public static LockerView overlay(Context context) {
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof LockerView) {
                return (LockerView) view;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting: " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while; the pollers tick every 300 ms. */
    public static void runFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Types the PIN on the lock view's pad. */
    public static void enterPin(View root, String pin) {
        PinLocker pad = find(root, PinLocker.class);
        for (char c : pin.toCharArray()) {
            pad.findViewWithTag(c - '0').performClick();
        }
    }

    /** The first view of the type in the tree, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
