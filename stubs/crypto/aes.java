// Stand-in for the ad network SDK's native content ad (obfuscated as crypto.aes), which is
// outside this build. Only the SDK makes these ads; the stand-in makes none.
package crypto;

import java.util.List;

/**
 * A native ad with content: headline, body, images and the advertiser's logo.
 */
public abstract class aes extends aeo {
    /** The headline. */
    public abstract CharSequence g();

    /** The body text. */
    public abstract CharSequence c();

    /** The call to action text. */
    public abstract CharSequence e();

    /** The images, each an {@link aeo.g}. */
    public abstract List<aeo.g> q();

    /** The advertiser's logo. */
    public abstract aeo.g p();
}
