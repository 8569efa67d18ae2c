package crypto;

import java.util.List;

public class ItemGroup {
    public String title;

    public List<AppInfo2> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public List<AppInfo2> getItems() {
        return items;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through.
     */
    public void setItems(List<AppInfo2> items) {
        this.items = items;
    }
}
