// Stand-in for the ad network SDK's AdRequest and its Builder (com.google.android.gms.ads), which
// are outside this build. The request carries nothing.
package com.google.android.gms.ads;

/**
 * An ad request, made with {@link Builder}.
 */
public class AdRequest {
    /** The load failed inside the SDK. */
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    /** The SDK cannot serve the request, e.g. one without an ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    /** The ad server could not be reached. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    /** The ad server had no ad for the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Builder of an ad request.
     */
    public static class Builder {
        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
