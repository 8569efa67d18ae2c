package crypto;

/**
 * Told by LockConfig about package changes, the app in the foreground and config updates.
 */
public interface ConfigListener {
    void onPackageChange(String packageName);

    /**
     * Called only for a package found in LockManager's app map.
     */
    void onForeground(LockItem item);

    void onConfigChanged();
}
