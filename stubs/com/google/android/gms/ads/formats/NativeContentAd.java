// Stand-in for the ad network SDK's NativeContentAd (com.google.android.gms.ads.formats), which is
// outside this build. Only the SDK makes these ads; the stand-in makes none.
package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * A native ad with content: headline, body, images and the advertiser's logo.
 */
public abstract class NativeContentAd extends NativeAd {
    /** The headline. */
    public abstract CharSequence getHeadline();

    /** The body text. */
    public abstract CharSequence getBody();

    /** The call to action text. */
    public abstract CharSequence getCallToAction();

    /** The images, each an {@link NativeAd.Image}. */
    public abstract List<NativeAd.Image> getImages();

    /** The advertiser's logo. */
    public abstract NativeAd.Image getLogo();
}
