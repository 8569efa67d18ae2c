/*
 * Loads an AdMob interstitial for one configured ad key and reports the outcome through an
 * AdEngine.Listener. Each loadAd builds a fresh InterstitialAd whose ad unit id is the key,
 * attaches an AdListener that turns SDK callbacks into listener calls, and then starts the
 * request. A loaded ad is handed over inside an InterstitialAdWrapper. Load errors become AdError
 * values tagged with this engine's source.
 */
package crypto;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * admob插页广告加载器
 */
@LogTag(value = "AdmobInterstitialAdEngine")
public class AdmobInterstitialAdEngine extends AdEngine {

    public AdmobInterstitialAdEngine(Context context, CampaignConfig.AdKey adKey) {
        super(context, adKey);
    }

    @Override
    protected AdSource getAdSource() {
        return AdSource.ADMOB_INTERSTITIAL;
    }

    @Override
    public void loadAd(final LoadRequest request, final AdEngine.Listener listener) {
        // Creates a new instance on every call; the one that loads is handed to the listener
        // inside the wrapper.
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(getAdKey().getKey());
        TaggedLogger.debug("loadAd start");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                listener.onClosed();
                TaggedLogger.debug("AdmobInterstitialAdEngine loadAd listener onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AdError adError = null;
                // Maps the SDK error code to an AdErrorType. For example, ERROR_CODE_NO_FILL
                // becomes SERVER_ERROR, and any unlisted code becomes UNSPECIFIED_ERROR.
                switch (errorCode) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        adError = new AdError(request, getAdSource(), AdErrorType.INTERNAL_ERROR, "internal error");
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        // An invalid request shares the INTERNAL_ERROR type and is told apart only
                        // by its message and code.
                        adError = new AdError(request, getAdSource(), AdErrorType.INTERNAL_ERROR, "invalid request");
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        adError = new AdError(request, getAdSource(), AdErrorType.NETWORK_ERROR, "network error");
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        adError = new AdError(request, getAdSource(), AdErrorType.SERVER_ERROR, "no fill");
                        break;
                    default:
                        adError = new AdError(request, getAdSource(), AdErrorType.UNSPECIFIED_ERROR, "unspecified error");
                        break;
                }
                // Keeps the raw SDK code as text, so the exact reason survives the coarser type
                // mapping.
                adError.setCode(String.valueOf(errorCode));
                TaggedLogger.debug("AdmobInterstitialAdEngine loadAd listener onError adError:" + adError.toString());
                listener.onError(adError);
            }

            @Override
            public void onAdOpened() {
                // Opening is only logged; the listener is not told.
                super.onAdOpened();
                TaggedLogger.debug("AdmobInterstitialAdEngine loadAd listener onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Leaving the app is the only click signal that reaches the listener.
                TaggedLogger.debug("AdmobInterstitialAdEngine loadAd listener clicked");
                listener.onClicked();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                TaggedLogger.debug("AdmobInterstitialAdEngine loadAd listener onAdLoaded");
                listener.onLoaded(new InterstitialAdWrapper(context, interstitialAd));
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
}
