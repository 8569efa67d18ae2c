// Stand-in for the ad network SDK's NativeAppInstallAdView (com.google.android.gms.ads.formats),
// which is outside this build: a frame that keeps the asset views and the ad given to it.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

/**
 * The view of a native app-install ad; its asset views are registered with the setters.
 */
public class NativeAppInstallAdView extends NativeAdView {
    private MediaView mediaView;
    private View iconView;
    private View starRatingView;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public View getIconView() {
        return iconView;
    }

    public void setStarRatingView(View starRatingView) {
        this.starRatingView = starRatingView;
    }
}
