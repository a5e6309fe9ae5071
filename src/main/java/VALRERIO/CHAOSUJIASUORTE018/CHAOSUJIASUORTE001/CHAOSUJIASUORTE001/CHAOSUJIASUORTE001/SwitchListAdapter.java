package VALRERIO.CHAOSUJIASUORTE018.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

import VALRERIO.CHAOSUJIASUORTE008.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.a_2;

import app.ui.settings.list.item.provider.ListenerItemProvider;
import app.ui.settings.list.item.provider.PlainItemProvider;
import app.ui.settings.list.item.provider.SecondListenerItemProvider;

import android.widget.Switch;

import java.util.List;

public class SwitchListAdapter extends a_2<ListItem> {
    public ItemListener listener;

    public SwitchListAdapter(List<ListItem> dataList) {
        super(dataList);
        // Each registered provider forwards to whatever listener is set at event time, so
        // setListener may be called after construction.
        T(new ListenerItemProvider(new ItemListener() {
            @Override
            public void onSwitchChanged(ItemInfo item, int position, boolean isChecked, Switch switchView) {
                // Events arriving before setListener, or after it is set to null, are dropped.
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
        // Registration order of the providers is kept as given; PlainItemProvider takes no
        // listener and so reports no events.
        T(new PlainItemProvider());
        T(new SecondListenerItemProvider(new ItemListener() {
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
    public int X(List<? extends ListItem> dataList, int position) {
        return dataList.get(position).getViewType();
    }

    /**
     * Static accessor used by the anonymous listeners to read the current field value on every
     * event.
     */
    public static ItemListener getListener(SwitchListAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }
}
