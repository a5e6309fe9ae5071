/*
 * Uploads a single event on a worker thread. It wraps the event in a one-element JSON array,
 * builds the analytics request parameters from that array, and merges in the entries of the first
 * extra map. It then posts the request with a listener that falls back to the local log. Any
 * exception before the post also stores the event locally.
 */
package com.alrebex.tools.eventagent;

import com.alrebex.Const;
import com.alrebex.http.HttpClient;
import com.alrebex.tools.ParamsTool;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class REvent$SendEventTask implements Runnable {
    public final String eventName;
    public final JSONObject eventData;
    public final Map[] extraParams;

    public REvent$SendEventTask(String eventName, JSONObject eventData, Map[] extraParams) {
        this.eventName = eventName;
        this.eventData = eventData;
        this.extraParams = extraParams;
    }

    @Override
    public void run() {
        try {
            JSONObject eventJson = REvent.toEventJson(eventName, eventData);
            JSONArray array = new JSONArray();
            array.put(eventJson);
            // The event travels as the string form of a JSON array, the same shape used for batch
            // uploads of log files.
            Map params = ParamsTool.INSTANCE.structureAnalyticsParams(array.toString());
            // extraParams 读取id和其他可能的属性
            if (extraParams != null && extraParams.length > 0) {
                // Only the first map of the extra array is read. With Map.put semantics, its
                // entries replace any same-named parameter built above.
                Map map = extraParams[0];
                if (map != null && map.size() > 0) {
                    Set keys = map.keySet();
                    Iterator iterator = keys.iterator();
                    while (iterator.hasNext()) {
                        // Each key is cast to String. A non-String key throws ClassCastException,
                        // which is caught below so that the event is logged.
                        String key = (String) iterator.next();
                        params.put(key, map.get(key));
                    }
                }
            }
            // The listener gets this task so it can reach eventName and eventData if the upload is
            // rejected.
            HttpClient.sendRequest(Const.Config.RSDKAnalytics_URL, params, new REvent$SendEventTask$SendResponseListener(this));
        } catch (Exception e) {
            if (Const.LOG_CONFIG.debug) e.printStackTrace();
            REvent.logEvent(this.eventName, eventData);
        }
    }
}
