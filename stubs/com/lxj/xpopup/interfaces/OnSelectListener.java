// Stand-in for XPopup's OnSelectListener (see com.lxj.xpopup.XPopup).
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
