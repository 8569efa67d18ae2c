package crypto;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

/**
 * A loaded interstitial of the ad network, handed to the requester.
 */
public class InterstitialAdWrapper {
    private final Context context;
    private final InterstitialAd interstitialAd;

    public InterstitialAdWrapper(Context context, InterstitialAd interstitialAd) {
        this.context = context;
        this.interstitialAd = interstitialAd;
    }

    /** Shows the ad; the load's listener hears when it closes. */
    public void show() {
        interstitialAd.show();
    }
}
