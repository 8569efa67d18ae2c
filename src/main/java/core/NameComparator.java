package core;

import java.text.Collator;
import java.util.Comparator;

/**
 * Alphabetical by app name in the device's language; items without a name go last.
 */
public class NameComparator implements Comparator<AppItem> {

    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(AppItem a, AppItem b) {
        String nameA = a.getAppName();
        String nameB = b.getAppName();
        if (nameA == null || nameB == null) {
            return nameA == null ? (nameB == null ? 0 : 1) : -1;
        }
        return collator.compare(nameA, nameB);
    }
}
