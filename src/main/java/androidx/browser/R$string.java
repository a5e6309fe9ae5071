/*
 * String resource identifiers for the copy toast message and for the fallback menu items that
 * copy, share or open a link.
 */
package androidx.browser;

public final class R$string {
    public static final int copy_toast_msg = 2131886411;
    public static final int fallback_menu_item_copy_link = 2131886479;
    public static final int fallback_menu_item_open_in_browser = 2131886480;
    public static final int fallback_menu_item_share_link = 2131886481;
}
