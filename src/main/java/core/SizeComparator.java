package core;

import java.util.Comparator;

/**
 * Largest total size (code plus data) first.
 */
public class SizeComparator implements Comparator<AppItem> {

    @Override
    public int compare(AppItem a, AppItem b) {
        return Long.compare(b.getTotalSize(), a.getTotalSize());
    }
}
