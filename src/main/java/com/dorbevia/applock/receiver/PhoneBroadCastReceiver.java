/*
 * Tracks whether the phone is free of calls. An outgoing-call broadcast, a ringing state or an
 * off-hook state clears the idle flag, and an idle state sets it again; getIdle reports the last
 * value seen.
 */
package com.dorbevia.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PhoneBroadCastReceiver extends BroadcastReceiver {
	private boolean idle = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent, or one with no action, counts as idle, so the flag goes back to true.
		if (intent != null
				&& !TextUtils.isEmpty(intent.getAction())) {
			if (intent.getAction().equals(
					Intent.ACTION_NEW_OUTGOING_CALL)) {
				// 如果是去电
				idle = false;
			} else {
				// 查听电话的状态
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// Any call state other than these three leaves the flag as it was.
				switch (tm.getCallState()) {
					case TelephonyManager.CALL_STATE_RINGING:// 响铃
						idle = false;
						break;
					case TelephonyManager.CALL_STATE_OFFHOOK:// 接听
						idle = false;
						break;
					case TelephonyManager.CALL_STATE_IDLE:// 挂机
						idle = true;
						break;
				}
			}
		} else {// 其它情况
			idle = true;
		}
	}

	public boolean getIdle() {
		return idle;
	}
}
