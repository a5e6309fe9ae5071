/*
 * Pairs a view type with the row's ItemInfo. The view type picks the provider and groups rows for
 * corner rounding. Both factories build type-0 rows.
 */
package VALRERIO.CHAOSUJIASUORTE018.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

public class ListItem {
    public int viewType;
    public ItemInfo info;

    public ListItem(int viewType, ItemInfo info) {
        this.viewType = viewType;
        this.info = info;
    }

    public static ListItem createItem(int id, String title, String contentBottom, String rightText, boolean hasArrow) {
        // A plain row is enabled, not switchable, unchecked and without icons. createSwitchItem
        // instead sets switchable, takes enabled and checked from the caller, and never shows an
        // arrow.
        ItemInfo info = new ItemInfo(id, true, 0, title, contentBottom, rightText, false, false, 0, hasArrow);
        return new ListItem(0, info);
    }

    public static ListItem createSwitchItem(int id, String title, String contentBottom, String rightText, boolean isChecked, boolean enabled) {
        ItemInfo info = new ItemInfo(id, enabled, 0, title, contentBottom, rightText, true, isChecked, 0, false);
        return new ListItem(0, info);
    }

    public ItemInfo getInfo() {
        return info;
    }

    public int getViewType() {
        return viewType;
    }
}
