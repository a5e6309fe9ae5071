/*
 * Wraps another AdEventListener and forwards each ad event to it, and starts a countdown when it
 * is built. If no event arrives before the countdown ends, the wrapped listener gets one onAdError
 * and every later event is dropped. The timer callbacks and the four event methods share the
 * eventFired and timeUp flags.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdData;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdEventListener;

import android.os.CountDownTimer;

public class DelayedAdListener implements AdEventListener {
    public final AdEventListener listener;
    public boolean eventFired = false;
    public boolean timeUp = false;

    public DelayedAdListener(AdEventListener listener, long delayMillis) {
        this.listener = listener;
        // 超时前没有任何事件时，按展示失败处理
        CountDownTimer timer = new CountDownTimer(delayMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stopping here only ends the timer early; onFinish checks eventFired anyway.
                if (eventFired || timeUp) {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (!eventFired) {
                    // The error is sent before timeUp is set, so it still passes the forwarding
                    // check: with delayMillis 5000 and no event, the wrapped listener gets one
                    // onAdError after about five seconds.
                    DelayedAdListener.this.onAdError();
                    timeUp = true;
                }
            }
        };
        timer.start();
    }

    @Override
    public void onAdClosed(AdData ad) {
        eventFired = true;
        if (listener != null && !timeUp) {
            listener.onAdClosed(ad);
        }
    }

    @Override
    public void onAdShowed(AdData ad) {
        eventFired = true;
        if (listener != null && !timeUp) {
            listener.onAdShowed(ad);
        }
    }

    @Override
    public void onAdClicked(AdData ad) {
        eventFired = true;
        if (listener != null && !timeUp) {
            listener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdError() {
        eventFired = true;
        if (listener != null && !timeUp) {
            listener.onAdError();
        }
    }
}
