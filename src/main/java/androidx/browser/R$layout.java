/*
 * Layout resource identifiers for the browser actions context menu page and for a single row of
 * it.
 */
package androidx.browser;

public final class R$layout {
    public static final int browser_actions_context_menu_page = 2131558556;
    public static final int browser_actions_context_menu_row = 2131558557;
}
