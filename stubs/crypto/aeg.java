// Stand-in for the ad network SDK's interstitial ad (obfuscated as crypto.aeg), which is outside
// this build. It makes no network call: every load ends, on the main thread, with "no fill"
// (error code 3) through the listener.
package crypto;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial: set the ad unit and the listener, then load it with a request.
 */
public class aeg {
    /** The SDK's error code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Context context;
    private String adUnitId;
    private aeb listener;

    public aeg(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void z(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void z(aeb listener) {
        this.listener = listener;
    }

    /** Loads an ad: answered with "no fill". */
    public void z(aed request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
