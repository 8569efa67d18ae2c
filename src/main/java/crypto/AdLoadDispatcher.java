package crypto;

import android.content.Context;

import java.util.List;

/**
 * Loads a placement's ad keys one after another until one fills; the fill strategies decide
 * whether a load may start.
 */
@LogTag(value = "AdLoadDispatcher")
public class AdLoadDispatcher {
    private static final String TYPE_ADMOB_INTERSTITIAL = "AdmobInterstitial";

    /**
     * True while the placement already runs its one allowed load. index is the key reached, -1
     * for the whole request.
     */
    public static boolean isRestricted(String placementId, PositionConfig.Type type, AdPosition position, int index) {
        return isRestrictedByHistory(placementId, type, position,
                LoadHistoryManager.getInstance().getHistory(placementId, 1));
    }

    /**
     * True while the placement runs as many loads as its history allows.
     */
    public static boolean isRestrictedByHistory(String placementId, PositionConfig.Type type, AdPosition position, LoadHistory history) {
        boolean restricted = history.isFull();
        if (restricted) {
            TaggedLogger.debug("restricted placement:" + placementId + " type:" + type + " position:" + position.getPositionId());
        }
        return restricted;
    }

    /**
     * Loads the key at index, skipping keys AdProtection blocks. A fill goes to the request's
     * listener. A failure moves on to the next key: through the strategy when one is given (so
     * its checks apply again), directly otherwise. After the last key the request gets the last
     * error.
     */
    public static void loadNext(final Context context, final LoadRequest request, final List<CampaignConfig.AdKey> adKeys,
                                final int index, final AdPosition position, AdError err, final FillStrategy strategy) {
        final AdEngine.Listener requestListener = request.getListener();
        if (adKeys == null || index >= adKeys.size()) {
            if (err == null) {
                err = new AdError(request, null, AdErrorType.INTERNAL_ERROR, "no ad key");
            }
            TaggedLogger.debug("loadNext no more keys placement:" + request.getPlacementId() + " error:" + err);
            if (requestListener != null) {
                requestListener.onError(err);
            }
            return;
        }
        final CampaignConfig.AdKey adKey = adKeys.get(index);
        if (adKey == null || AdProtection.getInstance().isBlocked(adKey)) {
            next(context, request, adKeys, index + 1, position, err, strategy);
            return;
        }
        AdEngine engine = createEngine(context, adKey);
        if (engine == null) {
            AdError unsupported = new AdError(request, null, AdErrorType.INTERNAL_ERROR, "unsupported ad type " + adKey.getType());
            next(context, request, adKeys, index + 1, position, unsupported, strategy);
            return;
        }
        final LoadHistory history = LoadHistoryManager.getInstance().getHistory(request.getPlacementId());
        history.onLoadStart();
        TaggedLogger.debug("loadNext placement:" + request.getPlacementId() + " index:" + index + " key:" + adKey.getKey());
        engine.loadAd(request, new AdEngine.Listener() {
            @Override
            public void onLoaded(Object ad) {
                history.onLoadEnd();
                AdProtection.getInstance().onSuccess(adKey);
                if (requestListener != null) {
                    requestListener.onLoaded(ad);
                }
            }

            @Override
            public void onError(AdError error) {
                history.onLoadEnd();
                AdProtection.getInstance().onFailure(adKey);
                next(context, request, adKeys, index + 1, position, error, strategy);
            }

            @Override
            public void onClicked() {
                if (requestListener != null) {
                    requestListener.onClicked();
                }
            }

            @Override
            public void onClosed() {
                if (requestListener != null) {
                    requestListener.onClosed();
                }
            }
        });
    }

    private static void next(Context context, LoadRequest request, List<CampaignConfig.AdKey> adKeys, int index,
                             AdPosition position, AdError err, FillStrategy strategy) {
        if (strategy != null && adKeys != null && index < adKeys.size()) {
            strategy.fill(context, request, adKeys, index, position, err);
        } else {
            loadNext(context, request, adKeys, index, position, err, strategy);
        }
    }

    private static AdEngine createEngine(Context context, CampaignConfig.AdKey adKey) {
        if (TYPE_ADMOB_INTERSTITIAL.equals(adKey.getType())) {
            return new AdmobInterstitialAdEngine(context, adKey);
        }
        return null;
    }
}
