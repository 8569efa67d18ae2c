/*
 * Turns system broadcasts into LockerService commands, but only while at least one lock is set.
 * Wi-Fi switching on, Bluetooth starting and the recent-apps key each ask for a lock view, and the
 * home key closes it. Screen off is passed on after a short delay, and screen on, boot or media
 * mount take the service's screen-on path. Before it shows a lock in screen-off re-lock mode, it
 * checks whether that target was already unlocked and skips it if so. Its only state is the time
 * of the last recent-apps press and a handler that holds the pending screen-off task.
 */
package com.dorbevia.applock.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.dorbevia.applock.service.LockerService;

import crypto.LockConfig;
import crypto.LockManager;
import crypto.LockSettings;
import crypto.PreloadManager;

public class SysSetChangeReceiver extends BroadcastReceiver {
    private String logTag = "SysSetChangeReceiver";

    final String extraReasonKey = "reason";
    final String recentAppsValue = "recentapps";
    final String homeKeyValue = "homekey";

    /**
     * Time of the last accepted recent-apps press in milliseconds. A press less than 1500 ms after
     * it is ignored, so a double tap gives one lock request.
     */
    private long lastMenuClickTime = 0;

    /**
     * Created with no explicit Looper, so it binds to the thread that builds the receiver.
     * LockerService builds it in onCreate, on the service's main thread.
     */
    Handler handler = new Handler();
    Runnable screenOffRunnable = new Runnable() {
        @Override
        public void run() {
            // Removes any copies still queued. When several screen-off broadcasts arrive within
            // 300 ms, the service is started only once.
            handler.removeCallbacks(screenOffRunnable);
            LockerService.launch(LockConfig.getInstance().getContext(), Intent.ACTION_SCREEN_OFF, null);
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no lock set, every broadcast is ignored, including screen on and boot.
        if (!LockManager.getExistingInstance().isAnyLocked()) {
            return;
        }
        String action = intent.getAction();
        int reLockMode = LockSettings.getInstance().getReLockMode();
        // Earlier unlocks are honoured only in screen-off re-lock mode. In any other mode
        // keepsUnlocks is false, and every trigger below shows the lock again.
        boolean keepsUnlocks = reLockMode == LockSettings.ReLockMode.SCREEN_OFF.ordinal();
        // 特殊设置变化
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_DISABLED);

            // Only the fully enabled and fully disabled states matter here. Enabling, disabling
            // and unknown states fall through with no effect.
            if (state == WifiManager.WIFI_STATE_ENABLED) {// WIFI打开
                if (LockSettings.getInstance().isWifiLockEnabled()) {
                    Log.d(logTag, "WIFI Locker Appear!!");
                    boolean tempUnlocked = keepsUnlocks && LockManager.getExistingInstance().isTempUnlocked("WIFI");
                    // The lock shows only if Wi-Fi was recorded as closed, either by the branch
                    // below or by the service's startup check. So it fires when the radio is
                    // switched on from off.
                    if (!tempUnlocked && LockSettings.getInstance().isWifiClosed()) {
                        LockerService.launch(context, "com.dorbevia.locker.SHOW_TOPVIEW_WIFI_ACTION", "WIFI");
                    }
                }
            } else if (state == WifiManager.WIFI_STATE_DISABLED) {// WIFI关闭
                // Records the off state, so the next switch-on counts as a new enable.
                LockSettings.getInstance().setWifiClosed(true);
            }
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {// 蓝牙
            // Defaults to 0 when the extra is missing, which matches no case. Only
            // STATE_TURNING_ON acts, so the lock appears while Bluetooth is starting, and no
            // closed flag is checked.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (state) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    if (LockSettings.getInstance().isBluetoothLockEnabled()) {
                        Log.d(logTag, "BlueTooth Locker Appear!!");
                        boolean tempUnlocked = keepsUnlocks && LockManager.getExistingInstance().isTempUnlocked("BLUE_TEETH");
                        if (!tempUnlocked) {
                            LockerService.launch(context, "com.dorbevia.locker.SHOW_TOPVIEW_BLUTEETH_ACTION", "BLUE_TEETH");
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra(extraReasonKey);
            if (recentAppsValue.equals(reason)) {
                if (LockSettings.getInstance().isLockRecentApps()) {//最近的应用
                    // Example: presses at 10000 and 11000 ms are 1000 ms apart, so the second is
                    // dropped. A press at 11500 ms is accepted and becomes the new mark.
                    if (System.currentTimeMillis() - lastMenuClickTime >= 1500) {
                        Log.d(logTag, "Menu Click ~~~~");
                        lastMenuClickTime = System.currentTimeMillis();
                        boolean tempUnlocked = keepsUnlocks && LockManager.getExistingInstance().isTempUnlocked("RECENT_APPS");
                        if (!tempUnlocked) {
                            LockerService.launch(context, "com.dorbevia.locker.SHOW_TOPVIEW_RECENT_ACTION", "RECENT_APPS");
                        }
                    }
                } else {
                    // With recent-apps locking off, the key closes any lock view instead, tagged
                    // RECENT_APPS.
                    LockerService.launch(context, "com.dorbevia.locker.CLOSE_TOPVIEW_ACTION", "RECENT_APPS");
                }
            } else if (homeKeyValue.equals(reason)) {
                LockerService.launch(context, "com.dorbevia.locker.CLOSE_TOPVIEW_ACTION", homeKeyValue);
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // Screen off reaches the service 300 ms later. The runnable uses the context held by
            // LockConfig, not this broadcast's context.
            handler.postDelayed(screenOffRunnable, 300);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)
                || Intent.ACTION_BOOT_COMPLETED.equals(action)
                || Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            // Boot and media mount are handled exactly like screen on.
            LockerService.launch(context, Intent.ACTION_SCREEN_ON, null);
            if (LockManager.getExistingInstance().isAllEnabled()) {
                PreloadManager.getInstance().handleAction("00801");
            }
        }
    }
}
