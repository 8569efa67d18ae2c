// Stand-in for the ad network SDK's native ad base class and its image (obfuscated as crypto.aeo
// and crypto.aeo.g), which are outside this build. Only the SDK makes native ads; the stand-in
// makes none.
package crypto;

import android.graphics.drawable.Drawable;

/**
 * A loaded native ad.
 */
public abstract class aeo {

    /**
     * An image asset of a native ad.
     */
    public abstract static class g {
        /** The image. */
        public abstract Drawable z();
    }
}
