/*
 * Foreground service that decides when to cover an app, Wi-Fi or Bluetooth with the lock view. A
 * timer polls the top package. checkRunningPackage compares it with the last-run package stored in
 * LockSettings and, for a locked app, calls showLocker. showLocker records the target and posts
 * MSG_TOPVIEW_DIALOG to a main-thread handler, which shows the view. Commands sent through launch
 * arrive in onStartCommand, where they update pendingPackage and skipCheck for the next poll to
 * read. Three receivers are registered during onCreate and released in onDestroy.
 */
package com.dorbevia.applock.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dorbevia.applock.receiver.SysSetChangeReceiver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import crypto.AlarmScheduler;
import crypto.AppConfigManager;
import crypto.AppGlobals;
import crypto.AppListProvider;
import crypto.BaseService;
import crypto.ContextProvider;
import crypto.DeviceInfo;
import crypto.LockConfig;
import crypto.LockManager;
import crypto.LockSettings;
import crypto.LockViewManager;
import crypto.Logger;
import crypto.PreloadManager;
import crypto.SdkVersion;
import crypto.LockMonitor;
import crypto.SystemToggle;

public class LockerService extends BaseService {
    /**
     * True while the launcher set is loaded and polling is scheduled. loadLockedPackages returns
     * early while it is set, and cancelTimers clears it so the next load schedules again.
     */
    private AtomicBoolean prepared = new AtomicBoolean(false);
    /**
     * Name of the extra that launch fills with its value. onStartCommand reads it back either as a
     * package name or as startAlarmValue.
     */
    public static String extraKey = "LockerService";
    public static String runningPkgKey = "RUNNING_PKG";
    public static String startAlarmValue = "INTENT_VALUE_START_ALARM";
    /** Held only by this app (signature level): the close broadcast reaches the lock from here alone. */
    private static final String closePermission = "com.dorbevia.app.permission.CLOSE_TOPVIEW";
    /**
     * Package the lock is meant for. Each poll sets it to the top package, and show and close
     * commands set it to their target. The timer thread and the main thread both touch it.
     */
    private AtomicReference<String> pendingPackage = new AtomicReference("");
    /**
     * Target of the latest showLocker call. When the show message runs, the view appears only if
     * this still equals pendingPackage.
     */
    private AtomicReference<String> lockerTarget = new AtomicReference("");
    private String ownPackage;
    /**
     * One-shot flag set by show and close commands. The next poll clears it and returns at once,
     * so exactly one poll is skipped after such a command.
     */
    private AtomicBoolean skipCheck = new AtomicBoolean(false);
    private Timer pollTimer = null;
    private TimerTask pollTask = null;

    final String logTag = "LockerService";
    private CallStateReceiver mCallStateReceiver = new CallStateReceiver();
    /**
     * Created in onCreate before initialize starts polling. checkRunningPackage reads the top
     * component through it.
     */
    private ContextProvider packageHelper = null;

    /**
     * Bound to the main looper, so lock-view work runs on the UI thread even when requested from
     * the timer thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DESTROY_LOCK:
                    destroyLockView();
                    break;
                case MSG_TOPVIEW_DIALOG: {
                    // Drops queued duplicates, so a burst of show requests produces one view.
                    removeMessages(MSG_TOPVIEW_DIALOG);
                    // Read before the target replaces it below, so this is the lock recorded as
                    // current until now. When that is WIFI or BLUE_TEETH with its lock on, the
                    // radio is switched off.
                    String lockAppName = LockSettings.getInstance().getCurrentLockApp();
                    Logger.log("LockerService:SHOW_LOCKER " + lockAppName);
                    if ("WIFI".equalsIgnoreCase(lockAppName)) {
                        if (LockSettings.getInstance().isWifiLockEnabled()) {
                            SystemToggle.setWifiEnabled(LockConfig.getInstance().getContext(), false);
                            LockSettings.getInstance().setWifiClosed(true);
                        }
                    } else if ("BLUE_TEETH".equalsIgnoreCase(lockAppName)) {
                        if (LockSettings.getInstance().isBluetoothLockEnabled()) {
                            SystemToggle.setBluetoothEnabled(LockConfig.getInstance().getContext(), false);
                        }
                    }
                    String targetPkgName = lockerTarget.get();
                    String pendingPkgName = pendingPackage.get();
                    // A poll or command may have changed pendingPackage after showLocker ran.
                    // Example: showLocker("WIFI") is called, then a poll sets pendingPackage to a
                    // browser package before the message runs; the names differ and nothing is
                    // shown.
                    if (pendingPkgName.equalsIgnoreCase(targetPkgName)) {
                        LockSettings.getInstance().setCurrentLockApp(targetPkgName);
                        LockSettings.getInstance().setLastLockApp(targetPkgName);
                        if (LockManager.getExistingInstance().hasLockSwitch(targetPkgName)) {
                            LockViewManager.getInstance().showLockView(LockSettings.getInstance().getCurrentLockApp(), null, true);
                        } else {
                            LockViewManager.getInstance().showLockView(LockSettings.getInstance().getCurrentLockApp(), null, false);
                        }
                    }
                    break;
                }


            }
        }
    };
    SysSetChangeReceiver sysSetChangeReceiver;

    private static WeakReference<LockerService> instance = null;

    /**
     * Empty strings are left out of the intent. On Android O and later the lock monitor is started
     * first, and the service is started in the foreground only when there is an action or a value.
     * Any exception from starting is printed and swallowed.
     */
    public static void launch(Context context, String action, String value) {
        Intent intent = new Intent(context, LockerService.class);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(extraKey, value);
        }
        try {
            if (SdkVersion.isAtLeast(Build.VERSION_CODES.O)) {
                LockMonitor.SingletonHolder.getInstance().start();
                if (!TextUtils.isEmpty(action) || !TextUtils.isEmpty(value)) {
                    context.startForegroundService(intent);
                }
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The interval is 300 ms with a password set and 2500 ms without. It is read only when polling
     * is scheduled, so a change takes effect at the next schedulePolling.
     */
    private long getPollInterval() {
        return LockSettings.getInstance().hasPassword() ? 300L : 2500L;
    }

    /**
     * The alarms and LockViewManager are set up before the receivers that can request a view.
     * ownPackage is read before loadLockedPackages starts polling; while it is empty, every poll
     * returns early.
     */
    private void initialize() {
        AlarmScheduler.getInstance().scheduleAll();

        LockViewManager.init(this);
        registerSysReceiver();
        registerCallReceiver();
        registerCloseReceiver();

        ownPackage = DeviceInfo.getOwnPackage(this);
        // 存在应用锁
        if (LockManager.getExistingInstance().isAnyLocked()) {
            loadLockedPackages();
        }
        // 检查WIFI状态
        checkWifiState();
    }

    /**
     * Seeds the Wi-Fi closed flag from the current radio state. If getWifiState throws, status
     * stays 0 (WIFI_STATE_DISABLING), and that state, like enabling or unknown, leaves the flag
     * unchanged.
     */
    private void checkWifiState() {
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            int status = 0;
            try {
                status = wm.getWifiState();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (status == WifiManager.WIFI_STATE_DISABLED) {
                LockSettings.getInstance().setWifiClosed(true);
            } else if (status == WifiManager.WIFI_STATE_ENABLED) {
                LockSettings.getInstance().setWifiClosed(false);
            }
        }
    }

    /**
     * Keys are the package names from AppListProvider.getLauncherApps, and the values are unused.
     * The map stays null until the first load, and polling starts only after that load.
     */
    private Map<String, String> launcherApps;

    /**
     * Rebuilds the launcher set, schedules polling, then marks the service prepared. A null
     * package list yields an empty set, so no top package counts as a launcher.
     */
    private void loadLockedPackages() {
        if (prepared.get()) {
            return;
        }
        List<String> packages = AppListProvider.getLauncherApps(this);
        launcherApps = new HashMap<String, String>();
        if (packages != null) {
            for (String pkgName : packages) {
                launcherApps.put(pkgName, "");
            }
        }
        hook();
        schedulePolling();
        prepared.set(true);
    }

    /**
     * Leaves both the task and the timer null and clears prepared, so the next loadLockedPackages
     * call reloads everything.
     */
    private void cancelTimers() {
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        prepared.set(false);
    }

    /**
     * cancelTimers always nulls both fields, so a new Timer and TimerTask are made on each call.
     * The first run comes after 200 ms, then one every getPollInterval milliseconds.
     */
    private void schedulePolling() {
        Logger.log("LockerService:prepare timer.");
        cancelTimers();
        if (pollTimer == null) {
            pollTimer = new Timer();
        }
        if (pollTask == null) {
            pollTask = new TimerTask() {
                @Override
                public void run() {
                    // The catch keeps an exception inside the task. An exception escaping run
                    // would end the Timer's thread and stop all later polls.
                    try {
                        // Each tick does nothing while no lock is set, but the timer keeps
                        // running.
                        if (!LockManager.getExistingInstance().isAnyLocked()) {
                            Logger.log("LockerService:未设密码");
                            return;
                        }
                        if (AppGlobals.DEBUG) {
                            Logger.trace(":轮询开始");
                        }
                        checkRunningPackage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        Logger.log("prepareTimer:" + getPollInterval());
        pollTimer.scheduleAtFixedRate(pollTask, 200, getPollInterval());
    }

    private void hook() {

    }


    public static final int MSG_DESTROY_LOCK = 1;
    public static final int MSG_TOPVIEW_DIALOG = 3;

    public void destroyLockView() {
        LockViewManager.getInstance().clearCurrentLock();
        Logger.log("lcock:handlerDestory");
    }

    /**
     * True only between onCreate and onDestroy. The weak reference also makes it false once the
     * instance has been collected.
     */
    public static boolean isRunning() {
        return instance != null && instance.get() != null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("lcock:onCreate");
        startForegroundCompat();
        // Recorded after the service goes foreground. From here on WakeUpReceiver forwards actions
        // instead of starting the service.
        instance = new WeakReference<LockerService>(this);
        packageHelper = new ContextProvider(getApplicationContext());
        initialize();
    }

    /**
     * Clearing the last-run and current-lock apps makes the next poll treat the top app as a new
     * switch. Polling stops, and the close broadcast, sent under closePermission, reaches
     * closeTopviewReceiver.
     */
    private void resetAndClose() {
        LockSettings.getInstance().setLastRunApp("");
        LockSettings.getInstance().setCurrentLockApp("");
        cancelTimers();
        Intent intent = new Intent("com.dorbevia.locker.CLOSE_TOPVIEW_ACTION");
        sendBroadcast(intent, closePermission);
    }

    private void onScreenOff() {
        // While the screen is off the reboot alarm is pushed out by 600000 ms; on screen on it
        // uses 60000 ms.
        AlarmScheduler.getInstance().rescheduleReboot(600000L);
        // 屏幕关闭
        LockSettings.getInstance().setScreenOff(true);
        // Only in screen-off re-lock mode are earlier unlocks forgotten here, so each locked app
        // asks again after the screen comes back on.
        if (LockSettings.getInstance().getReLockMode() == LockSettings.ReLockMode.SCREEN_OFF.ordinal()) {
            LockManager.getExistingInstance().clearTempUnlocks();
        }
        resetAndClose();
    }

    private void onScreenOn() {
        // 存在应用锁
        if (LockManager.getExistingInstance().isAnyLocked()) {
            loadLockedPackages();
        }
        AlarmScheduler.getInstance().rescheduleReboot(60000L);
        LockSettings.getInstance().setScreenOff(false);
    }

    void downloadConfig() {
        AppConfigManager.refresh(this);
        Logger.log("downloadConfig:");
    }

    /**
     * Full reset, then reload if any lock exists. This reschedules polling even if it was already
     * running.
     */
    void updateService() {
        resetAndClose();
        Logger.log("updateService:");
        if (LockManager.getExistingInstance().isAnyLocked()) {
            loadLockedPackages();
        }
    }

    /**
     * Reloads when locks exist, which does nothing if already prepared, and otherwise stops
     * polling and closes the view.
     */
    void refreshState() {
        // 存在应用锁
        if (LockManager.getExistingInstance().isAnyLocked()) {
            loadLockedPackages();
        } else {
            resetAndClose();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, changes nothing.
        if (intent == null) {
            return START_STICKY;
        }
        String action = intent.getAction();
        String lastRunPkg = intent.getStringExtra(extraKey);
        if ("com.dorbevia.locker.SERVICE_START".equalsIgnoreCase(action)) {
            // 服务启动提示
            updateService();
        } else {
            if (DeviceInfo.needsRefresh(this)) {
                refreshState();
            }
            // This check is separate from the else-if chain below, so a config action also runs
            // through that chain, where it matches nothing.
            if ("com.dorbevia.locker.LOCKER_CONFIG_ACTION".equalsIgnoreCase(action)) {
                // 下载配置
                downloadConfig();
            }
            if ("com.dorbevia.locker.PRELOAD_AD_ACTION".equalsIgnoreCase(action)) {
                if (LockManager.getExistingInstance().isAllEnabled()) {
                    PreloadManager.getInstance().handleAction("00801");
                }
            } else if (Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(action)) {
                // 熄屏
                onScreenOff();
                // Screen off and screen on return here, so the alarm check at the end of this
                // method is skipped for them.
                return START_STICKY;
            } else if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(action)) {
                // 亮屏
                onScreenOn();
                return START_STICKY;
            } else if ("com.dorbevia.locker.CLOSE_TOPVIEW_ACTION".equalsIgnoreCase(action)) {
                // 关闭topView
                if (!TextUtils.isEmpty(lastRunPkg)) {
                    LockSettings.getInstance().setLastRunApp(lastRunPkg);
                    skipCheck.set(true);
                    pendingPackage.set(lastRunPkg);
                }
                // Sent under closePermission so that closeTopviewReceiver removes the view.
                Intent destoryIntent = new Intent("com.dorbevia.locker.CLOSE_TOPVIEW_ACTION");
                sendBroadcast(destoryIntent, closePermission);
            } else if ("com.dorbevia.locker.SHOW_TOPVIEW_CLEAR_ACTION".equalsIgnoreCase(action)) {
                pendingPackage.set("CLEAN");
                // If that target is already the current lock, the request ends here without
                // showing the view again.
                if ("CLEAN".equals(LockSettings.getInstance().getCurrentLockApp())) {
                    Logger.log("LockerService:ING~~~~ ");
                    return START_STICKY;
                }
                showLocker("CLEAN");
            } else if ("com.dorbevia.locker.SHOW_LAST_LOCKED_TOPVIEW_ACTION".equalsIgnoreCase(action)) {
                // Any shown view is removed first, so it can be shown again for the last locked
                // app.
                if (LockViewManager.getInstance().isViewShown()) {
                    destroyLockView();
                }
                skipCheck.set(true);
                String lastLock = LockSettings.getInstance().getLastLockApp();
                showLocker(lastLock);
            } else if ("com.dorbevia.locker.SHOW_TOPVIEW_BLUTEETH_ACTION".equalsIgnoreCase(action)) {
                AppListProvider.prepare(this);
                skipCheck.set(true);
                pendingPackage.set("BLUE_TEETH");
                if ("BLUE_TEETH".equals(LockSettings.getInstance().getCurrentLockApp())) {
                    Logger.log("LockerService:ING~~~~ 1");
                    return START_STICKY;
                }
                Logger.log("LockerService:ING~~~~ BLUE_TEETH");
                showLocker("BLUE_TEETH");
            } else if ("com.dorbevia.locker.SHOW_TOPVIEW_RECENT_ACTION".equalsIgnoreCase(action)) {
                skipCheck.set(true);
                pendingPackage.set("RECENT_APPS");
                if ("RECENT_APPS".equals(LockSettings.getInstance().getCurrentLockApp())) {
                    Logger.log("LockerService:ING~~~~ ");
                    return START_STICKY;
                }
                showLocker("RECENT_APPS");
            } else if ("com.dorbevia.locker.SHOW_TOPVIEW_WIFI_ACTION".equalsIgnoreCase(action)) {
                AppListProvider.prepare(this);
                skipCheck.set(true);
                pendingPackage.set("WIFI");
                if ("WIFI".equals(LockSettings.getInstance().getCurrentLockApp())) {
                    Logger.log("LockerServiceshowing locker: WIFI");
                    return START_STICKY;
                }
                Logger.log("LockerServiceshow locker: WIFI");
                showLocker("WIFI");
            }
            // Value from WakeUpReceiver's reboot request. The reboot alarm is rescheduled with the
            // interval stored in LockSettings, after whichever action ran above.
            if (startAlarmValue.equals(lastRunPkg)) {
                long frequency = LockSettings.getInstance().getIntAlarmTime();
                AlarmScheduler.getInstance().rescheduleReboot(frequency);
            }
        }
        return START_STICKY;
    }

    /**
     * Runs on the timer thread. Example: the last-run app is a mail app and the top is a locked
     * browser. The names differ, the browser is not a launcher and is not the current lock, so the
     * browser becomes the last-run app and shouldShow decides. The next tick, with the browser
     * still on top, returns at the same-app check.
     */
    private void checkRunningPackage() {
        String topApp = packageHelper.getTopComponent().getPackageName();

        // The flag is consumed before the top package is compared, so the skipped poll also leaves
        // pendingPackage unchanged.
        if (skipCheck.get()) {
            skipCheck.set(false);
            Logger.trace("change 4");
            return;
        }
        if (TextUtils.isEmpty(ownPackage)) {
            return;
        }
        if (ownPackage.equalsIgnoreCase(topApp)) {
            // == last
            Logger.trace("testlocker:lastPkg" + topApp + ownPackage);
            return;
        }
        if (TextUtils.isEmpty(topApp)) {
            Logger.trace("LockerService:没有发现正在运行包名 " + pendingPackage.get());
            return;
        }
        pendingPackage.set(topApp);
        String lastRunPkg = LockSettings.getInstance().getLastRunApp();

        // 仍在同一个app中
        if (topApp.equalsIgnoreCase(lastRunPkg)) {
            if (AppGlobals.DEBUG) {
                Logger.trace("testlocker:lastPkg1 = " + lastRunPkg);
            }
            return;
        }
        // When a launcher comes to the top and the previous app needs a lock, onAppForeground is
        // called with the previous app. The launcher itself only updates the last-run app and the
        // config, and no lock is shown.
        boolean isLauncher = launcherApps.containsKey(pendingPackage.get());
        if (isLauncher && LockManager.getExistingInstance().needsLock(lastRunPkg)) {
            LockConfig.getInstance().onAppForeground(lastRunPkg);
        }
        LockSettings.getInstance().setLastRunApp(topApp);
        Logger.trace("testlocker:setLastRunApp" + topApp);
        Logger.trace("LockerService:正在运行包名 " + topApp);
        String lastLockApp = LockSettings.getInstance().getCurrentLockApp();
        if (isLauncher) {
            Logger.trace("testlocker:isLauncher" + topApp + ownPackage);
            LockConfig.getInstance().notifyPackageChange(pendingPackage.get());
            return;
        }
        // 锁已在显示
        if (topApp.equalsIgnoreCase(lastLockApp)) {
            Logger.trace("LockerService:ING~~~~ ");
            return;
        }
        // 后台切换了
        if (!topApp.equalsIgnoreCase(pendingPackage.get())) {
            Logger.trace("change 2");
            return;
        }

        // A view shown for an earlier target is removed before the new app is checked.
        if (!pendingPackage.get().equalsIgnoreCase(ownPackage) && LockViewManager.getInstance().isViewShown()) {
            destroyLockView();
        }
        LockConfig.getInstance().notifyPackageChange(pendingPackage.get());
        // 如果运行应用需要锁
        if (shouldShow(pendingPackage.get())) {
            Logger.trace("LockerService:运行弹锁，包名 : " + pendingPackage.get());
            // A lock is shown only when the app recorded as current lock, read earlier in this
            // poll, has no lock switch.
            if (!LockManager.getExistingInstance().hasLockSwitch(lastLockApp)) {
                showLocker(pendingPackage.get());
            }
        } else {
            Logger.trace("testlocker:isNeedShow false" + pendingPackage.get() + ownPackage);
        }
    }

    private void postShowMessage() {
        Message msg = new Message();
        msg.what = MSG_TOPVIEW_DIALOG;
        mainHandler.sendMessage(msg);
    }

    /**
     * Setting the last-run app to the target makes later polls that find the target on top return
     * at the same-app check.
     */
    private void showLocker(String target) {
        Logger.log("lcock:intent2ShowLocker" + target);
        LockSettings.getInstance().setLastRunApp(target);
        lockerTarget.set(target);
        postShowMessage();
    }


    Runnable showLockerRunnable = new Runnable() {
        @Override
        public void run() {
            postShowMessage();
        }
    };

    /**
     * The priority affects only ordered broadcasts. The flag is set only after registerReceiver
     * succeeds, so unregisterAll never unregisters a receiver that failed to register.
     */
    private void registerSysReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.setPriority(1000);
        if (sysSetChangeReceiver == null) {
            sysSetChangeReceiver = new SysSetChangeReceiver();
        }
        try {
            registerReceiver(sysSetChangeReceiver, intentFilter);
            receiverRegistered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean receiverRegistered = false;

    private void unregisterAll() {
        if (receiverRegistered) {
            try {
                unregisterReceiver(sysSetChangeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        unregisterCallReceiver();
        unregisterCloseReceiver();
    }

    @Override
    public void onLowMemory() {
        Logger.log("lcock:onLowMemory");
        super.onLowMemory();
    }

    /**
     * Clearing instance makes isRunning false, so the next WakeUpReceiver broadcast starts the
     * service again. Stopping the foreground state explicitly happens only below API 18.
     */
    @Override
    public void onDestroy() {
        Logger.log("lcock:onDestroy");
        unregisterAll();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            stopForegroundCompat();
        }
        instance = null;
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer.purge();
        }
        super.onDestroy();

    }

    // 来电广播
    private void registerCallReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL); //监听拨出状态中的广播
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED); //监听处在通话状态中的广播
        try {
            registerReceiver(mCallStateReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException; the
     * exception is caught and printed here.
     */
    private void unregisterCallReceiver() {
        try {
            unregisterReceiver(mCallStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flag logic as PhoneBroadCastReceiver, but it expects an intent that carries an action.
     */
    static class CallStateReceiver extends BroadcastReceiver {
        /**
         * Starts as true, so locks can show before any call broadcast arrives.
         */
        private boolean idle;

        private CallStateReceiver() {
            idle = true;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                //如果是去电
                idle = false;
            } else {
                //查听电话的状态
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                switch (tm.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING://响铃
                        idle = false;
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK://接听
                        idle = false;
                        break;
                    case TelephonyManager.CALL_STATE_IDLE://挂机
                        idle = true;
                        break;
                }
            }
        }

        public boolean getIdle() {
            return idle;
        }
    }

    private boolean isCallIdle() {
        return mCallStateReceiver.getIdle();
    }

    /**
     * No lock is shown while a call is ringing, off-hook or being dialled. A lock also needs all
     * locks enabled and the package marked as locked.
     */
    private boolean shouldShow(String topPackage) {
        return isCallIdle() && LockManager.getExistingInstance().isAllEnabled() && AppListProvider.isLockedApp(topPackage);
    }

    private void registerCloseReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorbevia.locker.CLOSE_TOPVIEW_ACTION");
        try {
            // Only senders holding closePermission reach this receiver, and this class sends its
            // close broadcasts with that same permission.
            registerReceiver(closeTopviewReceiver, filter, closePermission, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterCloseReceiver() {
        try {
            unregisterReceiver(closeTopviewReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered with no handler, so it runs on the main thread. If the current lock target is
     * WIFI or BLUE_TEETH and that lock is on, the radio is switched off before the view is
     * removed.
     */
    private BroadcastReceiver closeTopviewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null
                    || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            // 关闭WIFI或蓝牙
            String closeAppName = LockSettings.getInstance().getCurrentLockApp();
            if ("WIFI".equalsIgnoreCase(closeAppName)) {
                if (LockSettings.getInstance().isWifiLockEnabled()) {
                    SystemToggle.setWifiEnabled(LockConfig.getInstance().getContext(), false);
                    LockSettings.getInstance().setWifiClosed(true);
                }
            } else if ("BLUE_TEETH".equalsIgnoreCase(closeAppName)) {
                if (LockSettings.getInstance().isBluetoothLockEnabled()) {
                    SystemToggle.setBluetoothEnabled(LockConfig.getInstance().getContext(), false);
                }
            }
            Logger.log("LockerService:DESTROY_LOCK_TOPVIEW 2");
            destroyLockView();
        }
    };


}
