package booster.app.core.util.dialog;

import android.app.Activity;

import com.lormelia.overspeedbooster.common.dialog.LoadingPopupViewCustom;
import com.lxj.xpopup.XPopup;

/**
 * Shows and dismisses the loading popup that the base activity uses.
 */
public class DialogHelper {

    /**
     * Shows a loading popup with the message (the default loading text when it is empty) over the
     * activity; back and outside taps do not close it.
     */
    public static LoadingPopupViewCustom showLoading(Activity activity, String message) {
        LoadingPopupViewCustom popup = new LoadingPopupViewCustom(activity, message, false);
        new XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(popup)
                .show();
        return popup;
    }

    public static void dismiss(LoadingPopupViewCustom popup) {
        popup.dismiss();
    }
}
