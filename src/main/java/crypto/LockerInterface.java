package crypto;

/**
 * Callbacks of a lock view: unlocked, a failed attempt, backed out, relocked, closed without
 * unlocking, shown and hidden.
 */
public interface LockerInterface {
    void onSuccess();

    void onFailure();

    void onCancel();

    void onRelock();

    void onClose();

    void onShow();

    void onHide();
}
