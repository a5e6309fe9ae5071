/*
 * Integer resource identifiers for the colors of the browser actions context menu.
 */
package androidx.browser;

public final class R$color {
    public static final int browser_actions_bg_grey = 2131099767;
    public static final int browser_actions_divider_color = 2131099768;
    public static final int browser_actions_text_color = 2131099769;
    public static final int browser_actions_title_color = 2131099770;
}
