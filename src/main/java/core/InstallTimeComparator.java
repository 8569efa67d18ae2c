/*
 * Orders AppItems by install time, newest first.
 */
package core;

import java.util.Comparator;

/**
 * Most recently installed first.
 */
public class InstallTimeComparator implements Comparator<AppItem> {

    @Override
    public int compare(AppItem a, AppItem b) {
        // Swapped arguments: for times 100 and 200, 200 sorts first.
        return Long.compare(b.getInstallTime(), a.getInstallTime());
    }
}
