package crypto;

/**
 * Answer of BaseActivity.requestPermissionsWithCallback: either every permission asked for was
 * granted, or the first refused one is named.
 */
public interface PermissionCallback {
    /**
     * @param permission    the first permission that was refused
     * @param granted       whether that permission is granted (false when refused)
     * @param neverAskAgain true when the system will not ask for it again ("don't ask again")
     */
    void onDenied(String permission, boolean granted, boolean neverAskAgain);

    void onGranted();
}
