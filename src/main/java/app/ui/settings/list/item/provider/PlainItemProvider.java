package app.ui.settings.list.item.provider;

import VALRERIO.CHAOSUJIASUORTE018.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.ListItem;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hy.common.libviews.R;

/**
 * Separator between groups of rows (view type 1); it shows nothing and reports nothing.
 */
public class PlainItemProvider extends BaseItemProvider<ListItem> {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_setting_partingline;
    }

    @Override
    public void convert(BaseViewHolder helper, ListItem item) {
    }
}
