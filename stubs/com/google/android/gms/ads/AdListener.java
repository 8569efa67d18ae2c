// Stand-in for the ad network SDK's AdListener (com.google.android.gms.ads), which is outside this
// build. Every callback does nothing unless overridden, as in the SDK.
package com.google.android.gms.ads;

/**
 * Callbacks of an interstitial load and show.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    /**
     * @param errorCode 0 internal error, 1 invalid request, 2 network error, 3 no fill
     */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }
}
