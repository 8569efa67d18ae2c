// Stand-in for the ad network SDK's NativeAppInstallAd (com.google.android.gms.ads.formats), which is
// outside this build. Only the SDK makes these ads; the stand-in makes none.
package com.google.android.gms.ads.formats;

/**
 * A native ad that promotes an app.
 */
public abstract class NativeAppInstallAd extends NativeAd {
    /** The headline. */
    public abstract CharSequence getHeadline();

    /** The body text. */
    public abstract CharSequence getBody();

    /** The call to action text. */
    public abstract CharSequence getCallToAction();

    /** The app's icon. */
    public abstract NativeAd.Image getIcon();

    /** The app's star rating. */
    public abstract Double getStarRating();
}
