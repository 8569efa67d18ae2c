/*
 * Pairs a title with a list of LockItem. getItems returns the stored list itself, so changes made
 * to it show through.
 */
package crypto;

import java.util.List;

public class ItemGroup {
    public String title;

    public List<LockItem> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public List<LockItem> getItems() {
        return items;
    }

    public void setItems(List<LockItem> items) {
        this.items = items;
    }
}
