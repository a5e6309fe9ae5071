/*
 * View identifier resources for the view tree saved state registry owner and view model store
 * owner entries.
 */
package androidx.lifecycle.viewmodel.savedstate;

public final class R$id {
    public static final int view_tree_saved_state_registry_owner = 2131363419;
    public static final int view_tree_view_model_store_owner = 2131363420;
}
