// Stand-in for the ad network SDK's NativeAd and its Image (com.google.android.gms.ads.formats),
// the native ad base class, which are outside this build. Only the SDK makes native ads; the stand-in
// makes none.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * A loaded native ad.
 */
public abstract class NativeAd {

    /**
     * An image asset of a native ad.
     */
    public abstract static class Image {
        /** The image. */
        public abstract Drawable getDrawable();
    }
}
