/*
 * init stores the application context once and registers one receiver for package added and
 * removed broadcasts. The receiver takes the package name from the intent data and calls every
 * listener in the shared list that addAppChangeListener and removeAppChangeListener change.
 */
package core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import crypto.EventTracker;

/**
 * Entry of the app manager part: holds the application context, logs its events, and passes
 * package add/remove broadcasts on to the registered AppChangeListeners.
 */
public class AppManagerLib {

    /**
     * Null until init runs; AppScanner and AppDetailsLoader read it, so init must come before
     * them.
     */
    public static Context context;

    /**
     * A copy-on-write list lets the receiver iterate while listeners are added or removed, with no
     * locking; each change copies the list.
     */
    private static final List<AppChangeListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Called once by the Application.
     */
    public static synchronized void init(Context appContext) {
        // A second call returns here, so the receiver is registered only once.
        if (context != null) {
            return;
        }
        context = appContext.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts name their package in a package: URI; without this scheme the filter
        // would match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(new PackageReceiver(), filter);
    }

    public static void addAppChangeListener(AppChangeListener listener) {
        // A listener added twice is kept once, so it is called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeAppChangeListener(AppChangeListener listener) {
        listeners.remove(listener);
    }

    public static void logEvent(String event) {
        EventTracker.track(event);
    }

    private static class PackageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            // For a package:com.example.app URI the scheme-specific part is com.example.app.
            String packageName = data == null ? null : data.getSchemeSpecificPart();
            if (packageName == null) {
                return;
            }
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                for (AppChangeListener listener : listeners) {
                    listener.addPackage(packageName, replacing);
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !replacing) {
                // A removal that is part of an update is followed by the add of the new version.
                for (AppChangeListener listener : listeners) {
                    listener.removePackage(packageName);
                }
            }
        }
    }
}
