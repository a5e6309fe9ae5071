/*
 * Opens the full-screen browser activity for an interactive ad unit and records per-launch state
 * in static maps that the activity's JavaScript bridge reads and later clears. Each launch gets an
 * id made of the unit id and the current millisecond time. The listener is stored under that
 * launch id. The session id (launch id plus the common "gid" param) is stored under the unit id,
 * so a second launch of the same unit replaces the first launch's session entry.
 */
package com.alrebex.core.interactivead;

import android.content.Context;
import android.content.Intent;

import com.alrebex.Const;
import com.alrebex.core.interactivead.activity.RXBrowserActivity;
import com.alrebex.core.interactivead.listener.InteractiveAdListener;
import com.alrebex.tools.ParamsTool;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractiveAdLauncher {
    /**
     * Listeners keyed by launch id; the browser activity looks its listener up by the id passed in
     * the intent, and the bridge removes the entry on close.
     */
    public static Map<String, InteractiveAdListener> listeners = new ConcurrentHashMap<>();
    public static WeakReference<Context> contextRef = null;
    public static volatile Map<String, String> sessionIds = new ConcurrentHashMap<>();
    public static synchronized void launch(Context context, String unitid, String url, InteractiveAdListener listener) {
        Intent intent = new Intent(context, RXBrowserActivity.class);
        if (context != null) contextRef = new WeakReference<>(context);
        // For example, unit "u1" launched at millis T gives "u1_T".
        String uniquelyId = unitid+"_"+System.currentTimeMillis();
        intent.putExtra(RXBrowserActivity.EXTRA_URL, url);
        intent.putExtra(RXBrowserActivity.EXTRA_UNIT_ID, unitid);
        intent.putExtra(RXBrowserActivity.EXTRA_UNIQUELY_ID, uniquelyId);
        // NEW_TASK lets a non-Activity context such as the application context start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        InteractiveAdLauncher.listeners.put(uniquelyId, listener);
        // The session value is "u1_T_" followed by the common params' "gid"; the bridge returns it
        // for the "session_id" key.
        InteractiveAdLauncher.sessionIds.put(unitid, uniquelyId+"_"+ ParamsTool.INSTANCE.structureCommonParams().get("gid"));
        try {
            JSONObject params = new JSONObject();
            params.put("unitid", unitid);
        } catch (JSONException e) {
            if (Const.LOG_CONFIG.debug) {
                e.printStackTrace();
            }
        }

        context.startActivity(intent);
    }

}
