// Stand-in for the ad network SDK's MediaView (com.google.android.gms.ads.formats), which is
// outside this build: an empty frame where the SDK would play the ad's media.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Shows the main image or video of a native ad.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
