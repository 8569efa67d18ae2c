// Stand-in for the ad network SDK's native app-install ad (obfuscated as crypto.aer), which is
// outside this build. Only the SDK makes these ads; the stand-in makes none.
package crypto;

/**
 * A native ad that promotes an app.
 */
public abstract class aer extends aeo {
    /** The headline. */
    public abstract CharSequence g();

    /** The body text. */
    public abstract CharSequence c();

    /** The call to action text. */
    public abstract CharSequence e();

    /** The app's icon. */
    public abstract aeo.g p();

    /** The app's star rating. */
    public abstract Double i();
}
