/*
 * Polls the foreground app on a Timer and, when a protected app comes to the front, asks the lock
 * view to cover it. start loads the launcher packages and begins polling only when LockManager
 * reports a lock. Each tick tracks screen on/off transitions, then runs checkForegroundApp, which
 * compares the top package with the last-run app stored in LockSettings. Showing the lock is
 * handed to a main-thread Handler through pendingLockPackage, and the handler shows the view only
 * if that package is still current. The last-run and current-lock app values live in LockSettings
 * and are cleared when the screen turns off.
 */
package crypto;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.dorbevia.applock.receiver.PhoneBroadCastReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class LockMonitor {
    private static final int LOCK_SHOW_MESSAGE = 3;

    private String tag = "LockMonitorManager";
    private Context context = null;
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * When true, the next poll tick is dropped and the flag is cleared. Nothing in this class sets
     * it to true.
     */
    private AtomicBoolean skipNextCheck = new AtomicBoolean(false);
    /**
     * Written on the timer thread by showLocker and read on the main thread by the handler, so it
     * is atomic.
     */
    private AtomicReference<String> pendingLockPackage = new AtomicReference<>("");
    /**
     * The last non-empty top package that was not this app's own package. It is set early in each
     * changed tick.
     */
    private AtomicReference<String> currentPackage = new AtomicReference<>("");
    /**
     * Used as a set, with empty-string values. It stays null until loadLockedApps fills it, and
     * polling is scheduled only after that, so checkForegroundApp can use it without a null check.
     */
    private Map<String, String> launcherApps = null;
    private ScheduledExecutorService scheduler = null;
    private Timer timer = null;
    private TimerTask timerTask = null;
    private ContextProvider contextProvider = null;
    /**
     * The screen state seen on the previous tick, compared on each tick to detect transitions.
     * After construction only the timer thread touches it.
     */
    private boolean screenOn = false;
    private PhoneBroadCastReceiver phoneBroadCastReceiver = new PhoneBroadCastReceiver();

    /**
     * Runs once, through SingletonHolder. The KitKat Watch annotation matches the isScreenOn call
     * made here.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    private LockMonitor() {
        context = AppGlobals.getContext();
        scheduler = Executors.newScheduledThreadPool(1);
        ownPackage = DeviceInfo.getOwnPackage(context);
        contextProvider = new ContextProvider(context);
        screenOn = isScreenOn();
        LockViewManager.init(context);
        // shouldLock reads the call state from this receiver, so it listens for calls
        IntentFilter phoneFilter = new IntentFilter();
        phoneFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        phoneFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        context.registerReceiver(phoneBroadCastReceiver, phoneFilter);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    public static class SingletonHolder {
        /**
         * The holder class is initialised on the first getInstance call, and the JVM's
         * class-initialisation lock makes that creation happen once.
         */
        private static LockMonitor mInstance = new LockMonitor();

        public static LockMonitor getInstance() {
            return mInstance;
        }
    }

    public void start() {
        Log.e(tag, "startLockMonitor");
        // The timer is created only when at least one lock exists. Each tick also rechecks
        // isAnyLocked, so polling keeps running but does nothing after the locks are removed.
        if (LockManager.getExistingInstance().isAnyLocked()) {
            loadLockedApps();
        }
        AlarmScheduler.getInstance().rescheduleReboot(60000L);
        // Starts from the screen-on state regardless of the state recorded before.
        LockSettings.getInstance().setScreenOff(false);
    }

    private void loadLockedApps() {
        List<String> launcherPackages = AppListProvider.getLauncherApps(context);
        launcherApps = new HashMap<String, String>();
        if (launcherPackages != null) {
            for (String packageName : launcherPackages) {
                launcherApps.put(packageName, "");
            }
        }
        // The map is filled before scheduling, so the first tick, 200 ms later, already sees the
        // launcher set. running is set only after polling is scheduled.
        schedulePolling();
        running.set(true);
    }

    private void schedulePolling() {
        Logger.log(tag + ":prepare timer.");
        // A cancelled Timer cannot be reused and a TimerTask can be scheduled only once, so both
        // are discarded and recreated. cancelTimer also clears running until loadLockedApps sets
        // it again.
        cancelTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
                @Override
                public void run() {
                    if (!LockManager.getExistingInstance().isAnyLocked()) {
                        Logger.log(tag + ":未设密码");
                        return;
                    }
                    if (AppGlobals.DEBUG) {
                        Logger.trace( ":轮询开始");
                    }
                    boolean currentOn = isScreenOn();
                    // Acts only on a change. With screen on before and off now, onScreenOff runs
                    // once, and the later ticks that still see off do nothing.
                    if (screenOn != currentOn) {
                        if (currentOn) {
                            onScreenOn();
                        } else {
                            onScreenOff();
                        }
                        screenOn = currentOn;
                    }
                    checkForegroundApp();
                }
            };
        }
        Logger.log("prepareTimer:" + getPollInterval());
        // The interval is read once here: 300 ms when a password exists and 2500 ms otherwise. A
        // change in password state takes effect only the next time polling is scheduled.
        timer.scheduleAtFixedRate(timerTask, 200, getPollInterval());
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    private boolean isScreenOn() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager is treated as screen off.
        return pm != null ? pm.isScreenOn() : false;
    }

    private void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        running.set(false);
    }

    private String ownPackage;

    private void checkForegroundApp() {
        String packageName = contextProvider.getTopComponent().getPackageName();
        // The top package is read even when the tick is skipped.
        if (skipNextCheck.get()) {
            skipNextCheck.set(false);
            Logger.trace("change 4");
            return;
        }

        if (TextUtils.isEmpty(ownPackage)) {
            return;
        }

        // Keeps this app's own window, such as the lock view, from being recorded as the last-run
        // app, which would make the locked app look new again.
        if (ownPackage.equalsIgnoreCase(packageName)) {
            Logger.trace("testlocker:lastPkg" + packageName + ownPackage);
            return;
        }
        if (TextUtils.isEmpty(packageName)) {
            Logger.trace(tag + ":没有发现正在运行包名 " + currentPackage.get());
            return;
        }
        currentPackage.set(packageName);

        String lastRunApp = LockSettings.getInstance().getLastRunApp();

        // Each app change is processed once. If tick N sees X and stores it as last-run, tick N+1
        // still sees X and returns here.
        if (packageName.equalsIgnoreCase(lastRunApp)) {
            if (AppGlobals.DEBUG) {
                Logger.trace("testlocker:lastPkg1 = " + lastRunApp);
            }
            return;
        }

        boolean isLauncher = launcherApps.containsKey(currentPackage.get());
        // Returning to a launcher from an app that needs locking passes the app just left to
        // onAppForeground.
        if (isLauncher) {
            if (LockManager.getExistingInstance().needsLock(lastRunApp)) {
                LockConfig.getInstance().onAppForeground(lastRunApp);
            }
        }
        // Stored before the lock decision, so staying in a locked app does not re-trigger the lock
        // until resetLockState clears the value or another app comes up.
        LockSettings.getInstance().setLastRunApp(packageName);

        if (AppGlobals.DEBUG) {
            Logger.trace("testlocker:setLastRunApp " + packageName);
            Logger.trace(tag + ":正在运行包名 " + packageName);
        }

        String lockingPackage = LockSettings.getInstance().getCurrentLockApp();

        if (isLauncher) {
            Logger.trace("testlocker:isLauncher" + packageName + ownPackage);
            LockConfig.getInstance().notifyPackageChange(currentPackage.get());
        } else if (packageName.equalsIgnoreCase(lockingPackage)) {
            Logger.trace(tag + ":ING~~~~ ");
        } else if (!packageName.equalsIgnoreCase(currentPackage.get())) {
            Logger.trace("change 2");
            return;
        } else {
            // A lock view left over from a previous app is removed when a different, non-launcher
            // app comes to the front.
            if (!currentPackage.get().equalsIgnoreCase(ownPackage) && LockViewManager.getInstance().isViewShown()) {
                destroyLockView();
            }
            LockConfig.getInstance().notifyPackageChange(currentPackage.get());

            boolean shouldLock = shouldLock(currentPackage.get());
            if (shouldLock) {
                Logger.trace(tag + ":运行弹锁，包名 : " + currentPackage.get());
                // No new locker is shown while the package currently being locked has a lock
                // switch.
                if (!LockManager.getExistingInstance().hasLockSwitch(lockingPackage)) {
                    showLocker(currentPackage.get());
                }
            } else {
                Logger.trace("testlocker:isNeedShow false" + currentPackage.get() + ownPackage);
            }
        }
    }

    private void onScreenOff() {
        LockSettings.getInstance().setScreenOff(true);
        // In SCREEN_OFF relock mode, temporary unlocks are dropped.
        if (LockSettings.getInstance().getReLockMode() == LockSettings.ReLockMode.SCREEN_OFF.ordinal()) {
            LockManager.getExistingInstance().clearTempUnlocks();
        }
        // Clearing the last-run app makes the first app after the screen turns back on count as a
        // change, so it is checked again.
        resetLockState();
    }

    private void onScreenOn() {
        LockSettings.getInstance().setScreenOff(false);
    }

    public void resetLockState() {
        LockSettings.getInstance().setLastRunApp("");
        LockSettings.getInstance().setCurrentLockApp("");
    }

    /**
     * Marks the package as last-run so later ticks don't post the show again. The UI work is then
     * posted to the main thread.
     */
    private void showLocker(String packageName) {
        Logger.log("lcock:intent2ShowLocker" + packageName);
        LockSettings.getInstance().setLastRunApp(packageName);
        pendingLockPackage.set(packageName);
        sendShowMessage();
    }

    private void destroyLockView() {
        LockViewManager.getInstance().clearCurrentLock();
        Logger.log("lcock:handlerDestory");
    }

    private void sendShowMessage() {
        Message message = new Message();
        message.what = LOCK_SHOW_MESSAGE;
        handler.sendMessage(message);
    }

    /**
     * Locks only when the phone receiver reports an idle call state, all functions are enabled,
     * and the package is in the locked list. A ringing or active call always yields false.
     */
    private boolean shouldLock(String packageName) {
        boolean callIdle = isCallIdle();
        if (callIdle) {
            boolean allFuncEnable = LockManager.getExistingInstance().isAllEnabled();
            if (allFuncEnable) {
                return AppListProvider.isLockedApp(packageName);
            }
        }
        return false;
    }

    private boolean isCallIdle() {
        return phoneBroadCastReceiver.getIdle();
    }

    /**
     * Bound to the main looper so lock-view changes run on the UI thread, while the decisions are
     * made on the timer thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    destroyLockView();
                    break;
                case LOCK_SHOW_MESSAGE:
                    // Drops any show messages still queued, so a burst of ticks leads to one show.
                    removeMessages(LOCK_SHOW_MESSAGE);
                    String lockingPackage = LockSettings.getInstance().getCurrentLockApp();
                    Logger.log(tag + ":SHOW_LOCKER " + lockingPackage);

                    // The special current-lock entries WIFI and BLUE_TEETH turn off the matching
                    // radio when that toggle lock is enabled. Only the Wi-Fi branch records the
                    // closed state.
                    if ("WIFI".equalsIgnoreCase(lockingPackage) && LockSettings.getInstance().isWifiLockEnabled()) {
                        SystemToggle.setWifiEnabled(LockConfig.getInstance().getContext(), false);
                        LockSettings.getInstance().setWifiClosed(true);
                    } else if ("BLUE_TEETH".equalsIgnoreCase(lockingPackage) && LockSettings.getInstance().isBluetoothLockEnabled()) {
                        SystemToggle.setBluetoothEnabled(LockConfig.getInstance().getContext(), false);
                    }
                    String pendingPackage = pendingLockPackage.get();
                    // If the user has left the app before this runs, currentPackage no longer
                    // matches and nothing is shown.
                    if (currentPackage.get().equalsIgnoreCase(pendingPackage)) {
                        LockSettings.getInstance().setCurrentLockApp(pendingPackage);
                        LockSettings.getInstance().setLastLockApp(pendingPackage);
                        // The third argument is true only when the pending package has a lock
                        // switch.
                        if (LockManager.getExistingInstance().hasLockSwitch(pendingPackage)) {
                            LockViewManager.getInstance().showLockView(LockSettings.getInstance().getCurrentLockApp(), null, true);
                        } else {
                            LockViewManager.getInstance().showLockView(LockSettings.getInstance().getCurrentLockApp(), null, false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private long getPollInterval() {
        boolean hasPassword = LockSettings.getInstance().hasPassword();
        if (hasPassword) {
            return 300;
        }
        return 2500;
    }
}
