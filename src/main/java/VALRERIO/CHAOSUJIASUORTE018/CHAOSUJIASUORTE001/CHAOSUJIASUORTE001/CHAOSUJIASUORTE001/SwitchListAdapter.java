/*
 * Multi-type RecyclerView adapter that picks a provider for each row from ListItem.viewType. Three
 * providers are registered. Two of them get forwarding listeners that read the adapter's listener
 * field when the callback fires and pass clicks and switch changes through. As a result,
 * setListener can be called after construction, and while the listener is null, events are
 * dropped.
 */
package VALRERIO.CHAOSUJIASUORTE018.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

import app.ui.settings.list.item.provider.ListenerItemProvider;
import app.ui.settings.list.item.provider.PlainItemProvider;
import app.ui.settings.list.item.provider.SecondListenerItemProvider;

import android.widget.Switch;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;

import java.util.List;

public class SwitchListAdapter extends BaseProviderMultiAdapter<ListItem> {
    public ItemListener listener;

    public SwitchListAdapter(List<ListItem> dataList) {
        super(dataList);
        // The forwarders call the static getListener accessor on SwitchListAdapter.this rather
        // than capturing a value here, which is what lets a later setListener take effect.
        addItemProvider(new ListenerItemProvider(new ItemListener() {
            @Override
            public void onSwitchChanged(ItemInfo item, int position, boolean isChecked, Switch switchView) {
                if (getListener(SwitchListAdapter.this) != null) {
                    getListener(SwitchListAdapter.this).onSwitchChanged(item, position, isChecked, switchView);
                }
            }

            @Override
            public void onItemClick(ItemInfo item, int position) {
                if (getListener(SwitchListAdapter.this) != null) {
                    getListener(SwitchListAdapter.this).onItemClick(item, position);
                }
            }
        }));
        addItemProvider(new PlainItemProvider());
        addItemProvider(new SecondListenerItemProvider(new ItemListener() {
            @Override
            public void onSwitchChanged(ItemInfo item, int position, boolean isChecked, Switch switchView) {
                if (getListener(SwitchListAdapter.this) != null) {
                    getListener(SwitchListAdapter.this).onSwitchChanged(item, position, isChecked, switchView);
                }
            }

            @Override
            public void onItemClick(ItemInfo item, int position) {
                if (getListener(SwitchListAdapter.this) != null) {
                    getListener(SwitchListAdapter.this).onItemClick(item, position);
                }
            }
        }));
    }

    @Override
    public int getItemType(List<? extends ListItem> dataList, int position) {
        return dataList.get(position).getViewType();
    }

    public static ItemListener getListener(SwitchListAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }
}
