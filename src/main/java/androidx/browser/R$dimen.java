/*
 * Resource identifiers for the browser actions context menu's maximum width and minimum padding.
 */
package androidx.browser;

public final class R$dimen {
    public static final int browser_actions_context_menu_max_width = 2131165342;
    public static final int browser_actions_context_menu_min_padding = 2131165343;
}
