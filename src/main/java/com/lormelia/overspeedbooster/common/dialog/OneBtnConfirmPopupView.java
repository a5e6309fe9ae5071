/*
 * Shows a titled message with a single confirm button, a close icon and an optional auto-confirm
 * countdown. Callers set title, content, buttonText, the countdown fields and callback before
 * showing. onCreate binds views and writes the initial text, onShow starts the timer, and both
 * buttons and onDismiss stop it. When the countdown runs out, a confirm click is simulated, so the
 * callback runs and the popup dismisses as on a tap.
 */
package com.lormelia.overspeedbooster.common.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormelia.overspeedbooster.R;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.Locale;

public class OneBtnConfirmPopupView extends BaseAdCenterPopupView {

    public OnConfirmListener callback;
    public String title;
    public String content;
    public String buttonText;
    public int countdownSeconds;
    public boolean countdownEnabled;

    public TextView titleView;
    public TextView contentView;
    public LinearLayout container;
    public android.widget.Button confirmButton;
    public ImageView closeButton;

    public CountDownTimer countDownTimer;
    public int remainingSeconds;


    public OneBtnConfirmPopupView(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.one_button_common_alert_dialog_popupview;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.message);
        container = findViewById(R.id.container);
        confirmButton = findViewById(R.id.confirm_button);
        closeButton = findViewById(R.id.close_button);

        confirmButton.setOnClickListener(this::onConfirmClick);
        closeButton.setOnClickListener(this::onCloseClick);

        titleView.setText(title);
        contentView.setText(content);

        String buttonStr = buttonText;
        if (countdownEnabled) {
            // With the countdown on, the label includes the seconds before the popup shows, e.g.
            // "OK (5s)" for countdownSeconds 5.
            buttonStr = String.format(Locale.getDefault(), "%s (%ds)", buttonText, countdownSeconds);
        }
        confirmButton.setText(buttonStr);
    }

    @Override
    public void onShow() {
        super.onShow();
        if (countdownEnabled) {
            remainingSeconds = countdownSeconds;
            // The timer lasts countdownSeconds converted to milliseconds, with a one-second
            // interval; the seconds shown come from remainingSeconds, not from
            // millisUntilFinished.
            countDownTimer = new CountDownTimer(countdownSeconds * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Writes the current value and then decrements it, so with countdownSeconds 3
                    // successive ticks show 3, then 2, then 1.
                    String countdownText = String.format(Locale.getDefault(), "%s (%ds)", buttonText, remainingSeconds);
                    confirmButton.setText(countdownText);
                    remainingSeconds--;
                }

                @Override
                public void onFinish() {
                    // Goes through onConfirmClick, which runs the callback and dismisses the
                    // popup.
                    confirmButton.callOnClick();
                }
            };
            countDownTimer.start();
        }
    }

    private void onConfirmClick(View view) {
        // The timer is cancelled before the callback, so a tap during the countdown prevents a
        // later automatic confirm.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (callback != null) {
            callback.onConfirm();
        }
        dismiss();
    }

    private void onCloseClick(View view) {
        cancelCountdown();
        dismiss();
    }

    /**
     * Cancelling here also covers dismissals that go through neither button.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        cancelCountdown();
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public FrameLayout getAdContainer() {
        return findViewById(R.id.ad_fl);
    }
}
