package app.ui.settings.list.item.provider;

import VALRERIO.CHAOSUJIASUORTE018.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.ItemListener;
import VALRERIO.CHAOSUJIASUORTE018.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.ItemViewHolder;
import VALRERIO.CHAOSUJIASUORTE018.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.ListItem;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hy.common.libviews.R;

/**
 * Row with a title, texts, icons and a switch or arrow; reports clicks and switch changes.
 */
public class ListenerItemProvider extends BaseItemProvider<ListItem> {
    public ItemListener listener;

    public ListenerItemProvider(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_setting_normal;
    }

    @Override
    public void convert(BaseViewHolder helper, ListItem item) {
        new ItemViewHolder(getContext(), (ConstraintLayout) helper.itemView, listener).bind(this, item);
    }
}
