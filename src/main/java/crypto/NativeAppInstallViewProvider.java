package crypto;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import crypto.aer;

/**
 * Builds an app-install ad view from the style template. Returns null if the template cannot be
 * inflated.
 */
public class NativeAppInstallViewProvider extends AdViewProvider {
    // 数据
    private aer nativeAd;

    private Context context;

    public NativeAppInstallViewProvider(Context context, aer nativeAd) {
        this.context = context;
        this.nativeAd = nativeAd;
    }

    @Override
    @Nullable
    public View createView(ViewGroup container, AdStyle ad) {
        AdViewHelper helper = new AdViewHelper(context, ad);
        NativeAppInstallAdView mNativeAdView = new NativeAppInstallAdView(context);
        View view = helper.inflate(mNativeAdView);
        if (view == null) {
            return null;
        }

        // The ad view takes the inflated view's width and height so that both fill the same space.
        // The inflated view must carry layout params.
        mNativeAdView.setLayoutParams(new FrameLayout.LayoutParams(
                view.getLayoutParams().width, view.getLayoutParams().height));
        mNativeAdView.addView(view);

        // Each asset is bound only if the template has a view for it. With no native ad, the empty
        // template is returned.
        if (nativeAd != null) {
            if (helper.getMediaLayout() != null) {
                MediaView mediaView = new MediaView(context);
                // The MediaView fills the whole media layout.
                helper.getMediaLayout().addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mNativeAdView.setMediaView(mediaView);
            }

            if (helper.getIconView() != null) {
                mNativeAdView.setIconView(helper.getIconView());
                if (nativeAd.p() != null) {
                    ((ImageView) mNativeAdView.getIconView()).setImageDrawable(nativeAd.p().z());
                }
            }

            if (helper.getChoicesLayout() != null) {
            }

            if (helper.getTitleView() != null) {
                mNativeAdView.setHeadlineView(helper.getTitleView());
                helper.getTitleView().setText(nativeAd.g().toString());
            }

            if (helper.getBodyView() != null) {
                mNativeAdView.setBodyView(helper.getBodyView());
                helper.getBodyView().setText(nativeAd.c().toString());
            }

            if (helper.getRatingBar() != null) {
                float starRating = nativeAd.i().floatValue();
                mNativeAdView.setStarRatingView(helper.getRatingBar());
                helper.getRatingBar().setRating(starRating);
            }

            if (helper.getActionView() != null) {
                mNativeAdView.setCallToActionView(helper.getActionView());
            }

            if (helper.getActionTextView() != null) {
                helper.getActionTextView().setText(nativeAd.e().toString());
            }

            // Called after every asset view is registered, so all of them are known when the ad
            // attaches.
            mNativeAdView.setNativeAd(nativeAd);
        }
        return mNativeAdView;
    }

    @Override
    public int getViewType() {
        // Differs by one from NativeContentViewProvider's view type.
        return 268435489;
    }
}
