// Stand-in for XPopup's PopupInfo (see com.lxj.xpopup.XPopup): the settings a popup is shown with.
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    /** Whether a confirm/cancel click also dismisses the popup. */
    public Boolean autoDismiss = true;
    /** 0: the popup's own default. */
    public int maxWidth;
}
