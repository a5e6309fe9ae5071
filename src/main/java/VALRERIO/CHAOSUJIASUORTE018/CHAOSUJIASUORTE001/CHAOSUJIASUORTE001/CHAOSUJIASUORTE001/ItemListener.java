/*
 * Callbacks a row raises: a click on an enabled, non-switchable row, or a switch toggle, each with
 * the row's model and position.
 */
package VALRERIO.CHAOSUJIASUORTE018.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

import android.widget.Switch;

public interface ItemListener {
    void onItemClick(ItemInfo item, int position);

    void onSwitchChanged(ItemInfo item, int position, boolean isChecked, Switch switchView);
}
