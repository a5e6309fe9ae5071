/*
 * Part of the stand-in for the TopOn (AnyThink) SDK (not an SDK class): the fill and the placeholder
 * ad that every stand-in format shares. No network: a load fills at once (or, with noFill, fails),
 * and the result is posted to the main thread. The filled ads are kept per format and placement,
 * as the SDK's own cache is. An ad on screen is a solid block with the word "Ad" (tap = click) and
 * a close control.
 */
package com.anythink.core.stub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlaceholderAds {
    /** Tag of the placeholder ad view. */
    public static final String AD_TAG = "topon_placeholder_ad";
    /** Tag of its close control. */
    public static final String CLOSE_TAG = "topon_placeholder_close";

    /** When true, every load reports no fill (tests set it). */
    public static boolean noFill;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Integer> filled = new HashMap<>();
    private static final Set<String> loading = new HashSet<>();

    /** Forgets every filled ad and sets the fill back on. */
    public static void reset() {
        noFill = false;
        filled.clear();
        loading.clear();
    }

    public interface LoadResult {
        void onLoaded();

        void onFailed(AdError error);
    }

    /** Loads one ad for format/placement; the result comes on the main thread. */
    public static void load(final String format, final String placementId, final LoadResult result) {
        final String key = format + ":" + placementId;
        loading.add(key);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                loading.remove(key);
                if (noFill || TextUtils.isEmpty(placementId)) {
                    result.onFailed(new AdError("code:4001, desc:no fill (placeholder ads), placement=" + placementId));
                    return;
                }
                Integer count = filled.get(key);
                filled.put(key, count == null ? 1 : count + 1);
                result.onLoaded();
            }
        });
    }

    /** Takes one filled ad; false when there is none. */
    public static boolean take(String format, String placementId) {
        String key = format + ":" + placementId;
        Integer count = filled.get(key);
        if (count == null || count <= 0) {
            return false;
        }
        filled.put(key, count - 1);
        return true;
    }

    public static boolean isReady(String format, String placementId) {
        Integer count = filled.get(format + ":" + placementId);
        return count != null && count > 0;
    }

    public static ATAdStatusInfo status(String format, String placementId) {
        return new ATAdStatusInfo(loading.contains(format + ":" + placementId), isReady(format, placementId));
    }

    public static List<ATAdInfo> caches(String format, String placementId) {
        List<ATAdInfo> list = new ArrayList<>();
        Integer count = filled.get(format + ":" + placementId);
        for (int i = 0; count != null && i < count; i++) {
            list.add(new ATAdInfo(placementId));
        }
        return list;
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }

    /** The placeholder ad: a tap on the block runs onClick, a tap on the close control onClose. */
    public static View createAdView(Context context, final Runnable onClick, final Runnable onClose) {
        FrameLayout block = new FrameLayout(context);
        block.setTag(AD_TAG);
        block.setBackgroundColor(Color.rgb(0x45, 0x5A, 0x64));
        block.setMinimumHeight(dp(context, 50));
        block.setClickable(true);
        block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });

        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        block.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView close = new TextView(context);
        close.setTag(CLOSE_TAG);
        close.setText("\u2715");
        close.setContentDescription("Close");
        close.setTextColor(Color.WHITE);
        close.setTextSize(18);
        int pad = dp(context, 8);
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose.run();
            }
        });
        block.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return block;
    }

    /** Puts a full-screen placeholder over the activity; the close control takes it away again. */
    public static void showOver(Activity activity, Runnable onClick, final Runnable onClose) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View[] holder = new View[1];
        holder[0] = createAdView(activity, onClick, new Runnable() {
            @Override
            public void run() {
                content.removeView(holder[0]);
                onClose.run();
            }
        });
        content.addView(holder[0], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
