/*
 * Starts or prods LockerService from an alarm or other broadcast. If no live service instance
 * exists, it starts the service with no action. Otherwise it forwards the action, and on API 19
 * and later it turns a reboot-service request into an alarm-rescheduling request.
 */
package com.dorbevia.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dorbevia.applock.service.LockerService;

public class WakeUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d("WakeUpReceiver", "Alarm call Service");
        if (intent == null || context == null) {
            return;
        }
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // On Android O and later, a launch with neither action nor value only starts the lock
        // monitor. The service itself is not started then.
        if (!LockerService.isRunning()) {
            LockerService.launch(context, null, null);
        } else {
            // 重启service
            if ("com.dorbevia.locker.REBOOT_SERVICE".equals(action) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                LockerService.launch(context, null, LockerService.startAlarmValue);
            } else {
                // launch drops the empty value, so the service receives the bare action with no
                // extra.
                LockerService.launch(context, action, "");
            }
        }
    }
}
