package crypto;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.NativeContentAdView;

import crypto.aeo;
import crypto.aes;

/**
 * Builds a content ad view with the same steps as NativeAppInstallViewProvider.
 */
public class NativeContentViewProvider extends AdViewProvider {
    // 数据
    private aes nativeAd;

    private Context context;

    public NativeContentViewProvider(Context context, aes nativeAd) {
        this.context = context;
        this.nativeAd = nativeAd;
    }

    @Override
    @Nullable
    public View createView(ViewGroup container, AdStyle ad) {
        AdViewHelper helper = new AdViewHelper(context, ad);

        NativeContentAdView mNativeAdView = new NativeContentAdView(context);
        View view = helper.inflate(mNativeAdView);
        if (view == null) {
            return null;
        }

        // The ad view takes the inflated view's size; the inflated view must carry layout params.
        mNativeAdView.setLayoutParams(new FrameLayout.LayoutParams(
                view.getLayoutParams().width, view.getLayoutParams().height));
        mNativeAdView.addView(view);

        if (nativeAd != null) {
            if (helper.getMediaLayout() != null) {
                ImageView imageView = new ImageView(context);
                // FIT_XY stretches the image to fill the media area, ignoring its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                helper.getMediaLayout().addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mNativeAdView.setImageView(imageView);
                // Only the first image of the list is shown; a null or empty list leaves the view
                // blank.
                if (nativeAd.q() != null && nativeAd.q().size() > 0) {
                    ((ImageView) mNativeAdView.getImageView()).setImageDrawable(((aeo.g) nativeAd.q().get(0)).z());
                }
            }

            if (helper.getIconView() != null) {
                // Here the template's icon slot is registered as the logo view, not as an icon
                // view.
                mNativeAdView.setLogoView(helper.getIconView());
                if (nativeAd.p() != null) {
                    ((ImageView) mNativeAdView.getLogoView()).setImageDrawable(nativeAd.p().z());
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
                // 隐藏评分控件
                helper.getRatingBar().setVisibility(View.GONE);
            }

            if (helper.getActionView() != null) {
                mNativeAdView.setCallToActionView(helper.getActionView());
            }

            if (helper.getActionTextView() != null) {
                helper.getActionTextView().setText(nativeAd.e().toString());
            }

            // Called after every asset view is registered.
            mNativeAdView.setNativeAd(nativeAd);
        }
        return mNativeAdView;
    }

    @Override
    public int getViewType() {
        // Differs by one from NativeAppInstallViewProvider's view type.
        return 268435490;
    }
}
