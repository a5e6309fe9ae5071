/*
 * View identifiers for the browser actions context menu: its header text, its item list and
 * container view, and each row's icon and text.
 */
package androidx.browser;

public final class R$id {
    public static final int browser_actions_header_text = 2131362233;
    public static final int browser_actions_menu_item_icon = 2131362234;
    public static final int browser_actions_menu_item_text = 2131362235;
    public static final int browser_actions_menu_items = 2131362236;
    public static final int browser_actions_menu_view = 2131362237;
}
