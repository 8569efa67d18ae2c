package crypto;

import java.util.Comparator;

/**
 * Orders items by sort order, then by label.
 */
public class SortComparator implements Comparator<LockItem> {
    private final boolean ascending;

    /**
     * @param ascending true for the lowest sort order first
     */
    public SortComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(LockItem a, LockItem b) {
        int result = compareInts(a.getSortOrder(), b.getSortOrder());
        if (result == 0) {
            String la = a.getLabel() != null ? a.getLabel() : "";
            String lb = b.getLabel() != null ? b.getLabel() : "";
            result = la.compareToIgnoreCase(lb);
        }
        return ascending ? result : -result;
    }

    private static int compareInts(int x, int y) {
        return x < y ? -1 : (x == y ? 0 : 1);
    }
}
