// Stand-in for the ad network SDK's NativeContentAdView (com.google.android.gms.ads.formats),
// which is outside this build: a frame that keeps the asset views and the ad given to it.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

/**
 * The view of a native content ad; its asset views are registered with the setters.
 */
public class NativeContentAdView extends NativeAdView {
    private View imageView;
    private View logoView;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setImageView(View imageView) {
        this.imageView = imageView;
    }

    public View getImageView() {
        return imageView;
    }

    public void setLogoView(View logoView) {
        this.logoView = logoView;
    }

    public View getLogoView() {
        return logoView;
    }
}
