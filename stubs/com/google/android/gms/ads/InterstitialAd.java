// Stand-in for the ad network SDK's InterstitialAd (com.google.android.gms.ads), which is outside
// this build. It makes no network call and fetches or draws nothing: a load for a non-empty ad
// unit id fills with a plain ad, a load for an empty one ends with "invalid request" (error code
// 1), and show opens and closes a loaded ad. Every callback comes on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * An interstitial: set the ad unit and the listener, load it with a request, then show it.
 */
public class InterstitialAd {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: filled for a non-empty ad unit id, "invalid request" otherwise. */
    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(adUnitId);
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    /** Shows a loaded ad: it opens and, as nothing is drawn, closes at once. */
    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded || listener == null) {
                    return;
                }
                loaded = false;
                listener.onAdOpened();
                listener.onAdClosed();
            }
        });
    }
}
