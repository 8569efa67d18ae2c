package core;

/**
 * Told by AppManagerLib when a package is installed or removed, so an app list can follow.
 */
public interface AppChangeListener {

    void checkPermission();

    /**
     * @param isUpdated true when the package replaced an installed version of itself
     */
    void addPackage(String packageName, boolean isUpdated);

    void removePackage(String packageName);
}
