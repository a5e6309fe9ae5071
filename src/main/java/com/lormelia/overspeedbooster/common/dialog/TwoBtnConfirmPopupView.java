/*
 * Two-button confirm dialog with an optional title, message, close icon and the ad slot from the
 * base class. Callers configure it through the chaining setters and public fields before it is
 * created, and onCreate reads that state once to bind views, hide empty parts and apply custom
 * button labels. Clicks from all three controls go to one onClick, which tells them apart by view
 * identity, runs the matching callback and dismisses. A layout set through bindLayoutId must carry
 * the title, message and button ids, since onCreate uses them without null checks.
 */
package com.lormelia.overspeedbooster.common.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormelia.overspeedbooster.R;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class TwoBtnConfirmPopupView extends BaseAdCenterPopupView implements View.OnClickListener {

    public TextView titleView;
    public TextView messageView;
    public OnCancelListener cancelCallback;
    public OnConfirmListener confirmCallback;
    public boolean hideCancel = false;
    public boolean showAd = true;
    public CharSequence title;
    public CharSequence message;
    public SpannableStringBuilder richMessage;
    public CharSequence hint;
    public ImageView closeButton;
    public Button cancelButton;
    public Button confirmButton;
    public CharSequence cancelText;
    public CharSequence confirmText;
    public View divider;

    public TwoBtnConfirmPopupView(Context context) {
        super(context);
        // bindLayoutId == 0 makes getImplLayoutId fall back to the default two-button layout; a
        // nonzero bindLayoutId is used as the layout id.
        this.bindLayoutId = 0;
        // Runs after bindLayoutId is reset, so getImplLayoutId resolves to the default layout at
        // this point.
        addInnerContent();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        closeButton = findViewById(R.id.close_button);
        cancelButton = findViewById(R.id.cancel_button);
        confirmButton = findViewById(R.id.confirm_button);
        // Link movement lets clickable spans in the message respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        divider = findViewById(R.id.divider);

        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // An empty or null title hides the title view rather than leaving a blank line.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // A plain message takes precedence: richMessage is shown only when message is empty, and
        // with neither the message view is hidden.
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else if (richMessage != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            messageView.setText(richMessage);
        } else {
            messageView.setVisibility(View.GONE);
        }

        // Empty button texts leave the labels from the layout in place.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }

        // The divider is hidden together with the cancel button, and its null check allows layouts
        // without a divider.
        if (hideCancel) {
            cancelButton.setVisibility(View.GONE);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * These setters only store values and return this for chaining, so they take effect only when
     * called before onCreate reads them.
     */
    public TwoBtnConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public TwoBtnConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return this.bindLayoutId == 0 ? R.layout.two_button_common_alert_dialog_popupview : this.bindLayoutId;
    }

    public void setShowAd(boolean show) {
        this.showAd = show;
    }

    @Override
    public FrameLayout getAdContainer() {
        return findViewById(R.id.ad_fl);
    }

    @Override
    public int getMaxWidth() {
        // A maxWidth of 0 means no override, and the base max width is used.
        return popupInfo.maxWidth == 0 ? super.getMaxWidth() : popupInfo.maxWidth;
    }

    /**
     * Argument order is confirm listener first, cancel listener second, the reverse of the
     * assignment order below.
     */
    public TwoBtnConfirmPopupView setCallbacks(OnConfirmListener confirmCallback,
                                               OnCancelListener cancelCallback) {
        this.cancelCallback = cancelCallback;
        this.confirmCallback = confirmCallback;
        return this;
    }

    public TwoBtnConfirmPopupView setContent(CharSequence title, CharSequence message,
                                             SpannableStringBuilder richMessage, CharSequence hint) {
        this.title = title;
        this.message = message;
        this.richMessage = richMessage;
        this.hint = hint;
        return  this;
    }

    @Override
    public void onClick(View view) {
        // The cancel callback runs before the dismissal, and a null callback still dismisses.
        if (view == cancelButton) {
            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
            dismiss();
        } else if (view == confirmButton) {
            if (confirmCallback != null) {
                confirmCallback.onConfirm();
            }
            // Confirm dismisses the popup only when autoDismiss is set; cancel and close always
            // dismiss it.
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        } else if (view == closeButton) {
            dismiss();
        }
    }
}
