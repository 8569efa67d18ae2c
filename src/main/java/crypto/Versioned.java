/*
 * Contract for configs that report an enabled flag and a numeric version.
 */
package crypto;

/**
 * Versioned configuration.
 */
public interface  Versioned {
    public boolean isEnabled();
    public long getVersion();
}
