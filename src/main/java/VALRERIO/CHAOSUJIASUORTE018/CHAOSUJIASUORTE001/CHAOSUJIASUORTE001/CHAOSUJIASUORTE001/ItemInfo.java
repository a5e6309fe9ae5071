/*
 * Mutable model for one row of the settings-style list. The holder reads its fields on each bind,
 * the switch callback writes checked, and the manager finds rows by itemId to change checked or
 * enabled.
 */
package VALRERIO.CHAOSUJIASUORTE018.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

public class ItemInfo {
    /**
     * Key that SwitchListManager compares against when toggling checked or enabled. Nothing here
     * keeps it unique, and setItemChecked changes only the first match.
     */
    public int itemId;
    public boolean enabled;
    /**
     * Drawable resource id. A value of 0 or below makes the holder hide the icon, and subIconRes
     * follows the same rule.
     */
    public int iconRes;
    public String title;
    /**
     * Rendered through Html.fromHtml, so markup in it is interpreted.
     */
    public String contentBottom;
    public String rightText;
    public boolean switchable;
    public boolean checked;
    public int subIconRes;
    public boolean hasArrow;

    public ItemInfo(int itemId, boolean enabled, int iconRes, String title, String contentBottom, String rightText, boolean switchable, boolean checked, int subIconRes, boolean hasArrow) {
        this.itemId = itemId;
        this.enabled = enabled;
        this.iconRes = iconRes;
        this.title = title;
        this.contentBottom = contentBottom;
        this.rightText = rightText;
        this.switchable = switchable;
        this.checked = checked;
        this.subIconRes = subIconRes;
        this.hasArrow = hasArrow;
    }

    public String getContentBottom() {
        return contentBottom;
    }

    public int getId() {
        return itemId;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getSubIconRes() {
        return subIconRes;
    }

    public String getRightText() {
        return rightText;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasArrow() {
        return hasArrow;
    }

    public boolean isSwitchable() {
        return switchable;
    }
}
