/*
 * Builds and updates a vertical settings list in a RecyclerView. Rows are queued with addItem,
 * then setupList creates the adapter over that list and wraps the caller's listener.
 * setItemChecked and setItemsEnabled find rows by ItemInfo id, change the model in place, and call
 * setData on the adapter so the row is rebound. Both update methods use the adapter, so setupList
 * has to run first.
 */
package VALRERIO.CHAOSUJIASUORTE018.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

import android.app.Activity;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SwitchListManager {
    /**
     * Held weakly so the manager does not keep the activity alive. It is read only when the layout
     * manager is created.
     */
    public WeakReference<Activity> activityRef;
    public List<ListItem> items;
    public RecyclerView recyclerView;
    public SwitchListAdapter adapter;

    public SwitchListManager(Activity activity, RecyclerView recyclerView) {
        this.activityRef = new WeakReference<>(activity);
        this.recyclerView = recyclerView;
    }

    public void addItem(ListItem item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
    }

    /**
     * Linear scan. An empty array gives false, and a null array throws NullPointerException in the
     * for-each.
     */
    public final boolean contains(int[] dataArr, int value) {
        for (int temp : dataArr) {
            if (temp == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * The wrapper accepts a null itemListener and drops every event instead of failing.
     */
    public void setupList(ItemListener itemListener) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityRef.get());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SwitchListAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ItemListener() {
            @Override
            public void onSwitchChanged(ItemInfo item, int position, boolean isChecked, Switch switchView) {
                if (itemListener != null) {
                    itemListener.onSwitchChanged(item, position, isChecked, switchView);
                }
            }

            @Override
            public void onItemClick(ItemInfo item, int position) {
                if (itemListener != null) {
                    itemListener.onItemClick(item, position);
                }
            }
        });
    }

    public void setItemChecked(int id, boolean checked) {
        ListItem item = null;
        int index = -1;
        // Only the first row with a matching id is changed. If none matches, nothing is redrawn.
        for (int i = 0; i < adapter.getData().size(); i++) {
            item = adapter.getData().get(i);
            if (item.getInfo() != null) {
                if (item.getInfo().getId() == id) {
                    item.getInfo().setChecked(checked);
                    index = i;
                    break;
                }
            }
        }
        if (index >= 0) {
            adapter.setData(index, item);
        }
    }

    public void setItemsEnabled(boolean enabled, int[] ids) {
        // Unlike setItemChecked, this updates and redraws every row whose id is in ids, with one
        // setData call each.
        for (int i = 0; i < adapter.getData().size(); i++) {
            ListItem item = adapter.getData().get(i);
            if (item.getInfo() != null) {
                if (contains(ids, item.getInfo().getId())) {
                    item.getInfo().setEnabled(enabled);
                    adapter.setData(i, item);
                }
            }
        }
    }
}
