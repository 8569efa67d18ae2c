/*
 * Forwards each broadcast it receives to the one listener given at construction. It drops the
 * context and intent, so the listener learns only that a broadcast arrived.
 */
package com.brivetix.app.modules.iab.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A {@link BroadcastReceiver} implementation which relays received broadcasts to a listener.*/
public class IabBroadcastReceiver extends BroadcastReceiver {
    public interface BroadcastListener {
        void onBroadcast();
    }

    private final BroadcastListener listener;

    public IabBroadcastReceiver(BroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null listener, a received broadcast does nothing.
        if (listener != null) {
            listener.onBroadcast();
        }
    }
}
