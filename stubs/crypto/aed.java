// Stand-in for the ad network SDK's ad request and its builder (obfuscated as crypto.aed and
// crypto.aed.z), which are outside this build. The request carries nothing.
package crypto;

/**
 * An ad request, made with {@link z}.
 */
public class aed {

    /**
     * Builder of an ad request.
     */
    public static class z {
        /** Builds the request. */
        public aed z() {
            return new aed();
        }
    }
}
