/*
 * Builds the view for an AdMob native app install ad. createView inflates the style's layout
 * through AdViewHelper into a NativeAppInstallAdView. It then assigns each asset view the layout
 * offers (media, icon, headline, body, star rating, call to action) and fills it from the ad.
 * Last, it binds the ad to the view.
 */
package crypto;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class NativeAppInstallViewProvider extends AdViewProvider {
    // 数据
    private NativeAppInstallAd nativeAd;

    private Context context;

    public NativeAppInstallViewProvider(Context context, NativeAppInstallAd nativeAd) {
        this.context = context;
        this.nativeAd = nativeAd;
    }

    @Override
    @Nullable
    public View createView(ViewGroup container, AdStyle style) {
        AdViewHelper helper = new AdViewHelper(context, style);
        NativeAppInstallAdView nativeAdView = new NativeAppInstallAdView(context);
        View view = helper.inflate(nativeAdView);
        // No view is produced when the style's layout cannot be inflated.
        if (view == null) {
            return null;
        }

        // The wrapper takes the inflated root's width and height, so it fills the same space
        // inside a FrameLayout.
        nativeAdView.setLayoutParams(new FrameLayout.LayoutParams(
                view.getLayoutParams().width, view.getLayoutParams().height));
        nativeAdView.addView(view);

        // With no ad, the inflated layout is returned unbound.
        if (nativeAd != null) {
            if (helper.getMediaLayout() != null) {
                // The media slot gets a MediaView that fills it and is registered with the ad
                // view.
                MediaView mediaView = new MediaView(context);
                helper.getMediaLayout().addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                nativeAdView.setMediaView(mediaView);
            }

            if (helper.getIconView() != null) {
                nativeAdView.setIconView(helper.getIconView());
                // The icon drawable is set only when the ad has an icon; the slot is registered
                // either way.
                if (nativeAd.getIcon() != null) {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                }
            }

            if (helper.getChoicesLayout() != null) {
            }

            if (helper.getTitleView() != null) {
                nativeAdView.setHeadlineView(helper.getTitleView());
                helper.getTitleView().setText(nativeAd.getHeadline().toString());
            }

            if (helper.getBodyView() != null) {
                nativeAdView.setBodyView(helper.getBodyView());
                helper.getBodyView().setText(nativeAd.getBody().toString());
            }

            if (helper.getRatingBar() != null) {
                // Unlike the content provider, the rating bar here is shown and set from the ad's
                // star rating.
                float starRating = nativeAd.getStarRating().floatValue();
                nativeAdView.setStarRatingView(helper.getRatingBar());
                helper.getRatingBar().setRating(starRating);
            }

            if (helper.getActionView() != null) {
                nativeAdView.setCallToActionView(helper.getActionView());
            }

            // The label text is set on its own, since the clickable action view and its text view
            // can be different views.
            if (helper.getActionTextView() != null) {
                helper.getActionTextView().setText(nativeAd.getCallToAction().toString());
            }

            // Called after every asset view is assigned, so the ad is bound to the filled view.
            nativeAdView.setNativeAd(nativeAd);
        }
        return nativeAdView;
    }

    @Override
    public int getViewType() {
        // A fixed view type id, distinct from the one in NativeContentViewProvider.
        return 268435489;
    }
}
