package crypto;

import android.content.Context;

/**
 * Loads ads of one ad key from one ad network format.
 */
public abstract class AdEngine {
    protected final Context context;
    private final CampaignConfig.AdKey adKey;

    public AdEngine(Context context, CampaignConfig.AdKey adKey) {
        this.context = context;
        this.adKey = adKey;
    }

    public CampaignConfig.AdKey getAdKey() {
        return adKey;
    }

    protected abstract AdSource getAdSource();

    /**
     * Starts one load; the outcome comes back through the listener.
     */
    public abstract void loadAd(LoadRequest request, Listener listener);

    /**
     * Outcome of a load and what the user later does with the ad.
     */
    public interface Listener {
        /**
         * @param ad the loaded ad, e.g. an InterstitialAdWrapper
         */
        void onLoaded(Object ad);

        void onError(AdError error);

        void onClicked();

        void onClosed();
    }
}
