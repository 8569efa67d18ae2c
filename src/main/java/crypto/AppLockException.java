/*
 * Checked exception that carries only a message, for app-lock failures.
 */
package crypto;

/**
 * App lock exception.
 */
public class AppLockException extends Exception {

    private static final long serialVersionUID = -707396355691365455L;

    public AppLockException(String detailMessage) {
        super(detailMessage);
    }

}
