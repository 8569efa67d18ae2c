/*
 * Builds the view for an AdMob native content ad by the same steps as the app install provider. It
 * inflates the style's layout into a NativeContentAdView, registers and fills each asset view the
 * layout offers, then binds the ad. The assets differ: the media slot shows the ad's first image,
 * the icon slot shows the advertiser logo, and the rating bar is hidden.
 */
package crypto;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class NativeContentViewProvider extends AdViewProvider {
    // 数据
    private NativeContentAd nativeAd;

    private Context context;

    public NativeContentViewProvider(Context context, NativeContentAd nativeAd) {
        this.context = context;
        this.nativeAd = nativeAd;
    }

    @Override
    @Nullable
    public View createView(ViewGroup container, AdStyle style) {
        AdViewHelper helper = new AdViewHelper(context, style);

        NativeContentAdView nativeAdView = new NativeContentAdView(context);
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
                // The media slot gets a plain ImageView scaled with FIT_XY, so the image fills the
                // slot whatever its aspect ratio.
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                helper.getMediaLayout().addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                nativeAdView.setImageView(imageView);
                // Only the first image is shown; with no images the view stays empty but remains
                // registered.
                if (nativeAd.getImages() != null && nativeAd.getImages().size() > 0) {
                    ((ImageView) nativeAdView.getImageView()).setImageDrawable(nativeAd.getImages().get(0).getDrawable());
                }
            }

            if (helper.getIconView() != null) {
                // The icon slot is registered as the logo view, and it shows the logo only when
                // the ad has one.
                nativeAdView.setLogoView(helper.getIconView());
                if (nativeAd.getLogo() != null) {
                    ((ImageView) nativeAdView.getLogoView()).setImageDrawable(nativeAd.getLogo().getDrawable());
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
                // 隐藏评分控件
                helper.getRatingBar().setVisibility(View.GONE);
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
        // A fixed view type id, distinct from the one in NativeAppInstallViewProvider.
        return 268435490;
    }
}
