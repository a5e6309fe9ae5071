/*
 * Collects analytics events and either posts them at once or keeps them in a log file that holds
 * one event per line, for later batch upload. Senders turn a property map into a JSON value and
 * hand it to a worker task. Rejected sends come back through logEvent, which appends the event
 * under the write lock on a worker thread and then runs checkAndSend. That check renames the
 * active log to a stamped "_unsend_" file when enough events are counted or enough time has
 * passed, zeroes the counter and uploads the renamed file, which is deleted on an "ok" reply. init
 * must run first, because it sets the context, paths and log file.
 */
package com.alrebex.tools.eventagent;

import android.content.Context;
import android.text.TextUtils;

import com.alrebex.Const;
import com.alrebex.RXSDK;
import com.alrebex.http.HttpClient;
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.Response;
import com.alrebex.rcommonlib.tools.ThreadPoolManage;
import com.alrebex.rcommonlib.utils.SharedPreferencesUtil;
import com.alrebex.tools.ParamsTool;
import com.alrebex.tools.SPDBUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class REvent {
    /**
     * Number of appended events that makes checkAndSend rotate and upload the active log at once.
     */
    private static final long MAX_LOG_COUNT = 20L;
    /**
     * Ten minutes in milliseconds. checkAndSend rotates once this long has passed since the stored
     * rotation time.
     */
    private static final long MAX_SEND_INTERVAL = 10 * 60 * 1000L;
    /**
     * Five minutes in milliseconds, the shortest gap between two resend passes over older files.
     */
    private static final long MIN_CHECK_INTERVAL = 5 * 60 * 1000L;
    private static String tempLogFileName = "temp_log_file";
    private static String currLogFileName = "curr_log_file";
    /**
     * Appends take the write lock and uploads take the read lock, so an upload never reads while
     * an append is writing.
     */
    private static ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private static Lock readLock = rwLock.readLock();
    private static Lock writeLock = rwLock.writeLock();
    public static Context context = null;
    public static String appKey = "";
    private static String logDir = "";
    public static String tempLogPath = "";
    public static String currLogPath = "";
    /**
     * The file that appends go to. Rotation renames it and replaces it with a new File for the
     * same temp path.
     */
    public static File logFile = null;
    /**
     * Preference key holding the time of the last rotation done by checkAndSend.
     */
    public static String maxSendIntervalKey = "SPU_MAX_SEND_INTERNAL_LASTTIME";
    /**
     * Preference key holding the time of the last pass in sendStaleLogs.
     */
    public static String minSdkInitIntervalKey = "SPU_MIN_SDKINIT_SEND_INTERVAL_LASTTIME";
    public static String spuName = "REvent_SPU_NAME";
    /**
     * Events appended since the last rotation. It rises after each completed write and is zeroed
     * in rotateLogFile.
     */
    private static AtomicInteger sendCount = new AtomicInteger();

    private static final String userSpName = "rx_user";
    /**
     * Holds 1 once init has run. A stored 0 or a missing value marks a new user.
     */
    private static final String newUserKey = "newuser-1";
    /**
     * Set in init and kept for the rest of the process, so every event in that run reports
     * new_user 1.
     */
    private static boolean isNewUser = false;

    public static Lock getWriteLock() {
        return writeLock;
    }

    public static AtomicInteger getSendCount() {
        return sendCount;
    }

    public static void triggerSend() {
        checkAndSend();
    }

    // 第三个参数,tem_id
    public static void sendUnitEvent(String eventValue, String adspotid, String price, String adid, String impRid, int ecpm, Map<String, Object> map) {
        // Writes the unit, offer, request, price and count entries into the caller's map, changing
        // it in place, or into a new map when it is null. The price goes under tem_id and ecpm
        // under req_times.
        if (map == null) {
            map = new HashMap<String, Object>();
        }
        map.put("unit_id", adspotid);
        if (!TextUtils.isEmpty(adid)) {
            map.put("offer_id", adid);
        }
        if (!TextUtils.isEmpty(impRid)) {
            map.put("request_id", impRid);
        }
        if (!TextUtils.isEmpty(price)) {
            map.put("tem_id", price);
        }
        map.put("req_times", ecpm);
        // The second map becomes the extra parameter that SendEventTask merges into the request,
        // so unit_id appears both inside the event value and at the top level.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("unit_id", adspotid);
        sendCommonPorpertyEvent(eventValue, map, param);
    }

    public static String getLogDir() {
        return logDir;
    }

    public static Lock getReadLock() {
        return readLock;
    }

    /**
     * With no stored time the first call runs a pass. After that, at most one resend pass runs per
     * five minutes.
     */
    private static void sendStaleLogs() {
        // 检查超过5分钟没刷新的local log文件
        long curTime = System.currentTimeMillis();
        // The stored time defaults to 0L. Example: last pass at 1,000,000 ms and now 1,200,000
        // gives 200,000, which is under 300,000, so the pass is skipped.
        Long minSendInterval = SPDBUtil.getLong(context, spuName, minSdkInitIntervalKey, 0L);
        if (curTime - minSendInterval < MIN_CHECK_INTERVAL) {
            return;
        }
        // The folder is listed before the rotation, so the file just renamed, which rotateLogFile
        // uploads itself, is not sent a second time.
        File dir = new File(getLogDir());
        final File[] fileList = dir.listFiles();
        rotateLogFile();
        // The check time is stored before the uploads start, so files whose upload fails wait for
        // the next pass.
        SPDBUtil.putLong(context, spuName, minSdkInitIntervalKey, curTime);

        ThreadPoolManage.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                // listFiles gives null when the folder cannot be listed. Then only the file
                // rotated above gets uploaded.
                if (fileList == null) return;
                for (File file : fileList) {
                    // Only names holding "_unsend_" past position zero are sent, so the active
                    // temp log is never uploaded here.
                    if (file.getName().indexOf("_unsend_") > 0)
                        sendLogFile(file);
                }
            }
        });
    }

    private static void rotateLogFile() {
        // The lock is held on the class, so rotations run one at a time even after logFile has
        // been swapped.
        synchronized (REvent.class) {
            // Finds a free name by raising the millisecond stamp. If curr_log_file_unsend_1000
            // exists, 1001 is tried, and so on.
            long stamp = System.currentTimeMillis();
            String filename = currLogPath + "_unsend_" + stamp;
            File unsendFile = new File(filename);
            while (unsendFile.exists()) {
                filename = currLogPath + "_unsend_" + (++stamp);
                unsendFile = new File(filename);
            }
            logFile.renameTo(unsendFile);
            // Later appends target a new File for the temp path, which FileWriter creates on the
            // first write.
            logFile = new File(tempLogPath);
            // With the counter at zero, the next 20 completed appends trigger the next size-based
            // rotation.
            if (sendCount != null) sendCount.getAndSet(0);
            // The renamed file stays on disk unless the server answers "ok", so sendStaleLogs can
            // retry it later.
            uploadLogFile(unsendFile);
        }
    }


    private static void checkAndSend() {
        long curTime = System.currentTimeMillis();
        // Size rule: 20 or more appended events rotate at once, whatever the time, and the
        // rotation time is stored.
        if (sendCount != null && sendCount.get() >= MAX_LOG_COUNT) {
            rotateLogFile();
            SPDBUtil.putLong(context, spuName, maxSendIntervalKey, curTime);
        } else {
            // Time rule: a stored 0 means no rotation yet, so the first call rotates even with few
            // events.
            Long maxSendInterval = SPDBUtil.getLong(context, spuName, maxSendIntervalKey, 0L);
            if (maxSendInterval == 0 && sendCount != null && sendCount.get() >= MAX_LOG_COUNT) {
                rotateLogFile();
                SPDBUtil.putLong(context, spuName, maxSendIntervalKey, curTime);
                return;
            }
            // Example: a last rotation 400,000 ms ago returns here, while 600,000 ms or more leads
            // to a rotation.
            if (curTime - maxSendInterval < MAX_SEND_INTERVAL) return;
            rotateLogFile();
            SPDBUtil.putLong(context, spuName, maxSendIntervalKey, curTime);
        }
    }


    public static void init(Context ctx, String key) {

        // These statics are read by every other method, so events sent or logged before init have
        // no path or context.
        appKey = key;
        context = ctx;

        // Logs live in a log subfolder of the app's private files directory.
        logDir = ctx.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "log" + File.separator;
        tempLogPath = logDir + tempLogFileName;
        currLogPath = logDir + currLogFileName;
        if (sendCount == null) {
            sendCount = new AtomicInteger(0);
        }
        // Only the first init creates the file. Later calls keep the current logFile object.
        if (logFile == null) {
            logFile = new File(tempLogPath);
            if (!logFile.getParentFile().exists()) {
                logFile.getParentFile().mkdirs();
            }
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    if (Const.LOG_CONFIG.debug) e.printStackTrace();
                }
            }
        }
        // This runs after the log file exists, because the pass renames it through rotateLogFile.
        sendStaleLogs();
        // First-launch check: a stored 0 marks a new user, and 1 is written at once so later
        // launches read it as returning.
        int integer = SharedPreferencesUtil.getInt(ctx, userSpName, newUserKey, 0);
        isNewUser = integer == 0;
        if (isNewUser) {
            SharedPreferencesUtil.putInt(ctx, userSpName, newUserKey, 1);
        }

    }


    public static void sendCommonPorpertyEvent(String eventValue, Map<String, Object> m, Map<String, Object>... params) {
        if (m == null) {
            m = new HashMap<String, Object>();
        }
        // Every common-property event carries new_user and rxuid, added to the caller's map in
        // place.
        m.put("new_user", isNewUser ? 1 : 0);
        m.put("rxuid", RXSDK.INSTANCE.getRXUid());
        sendEventWithParams(eventValue, m, params);
    }


    public static void sendFailEvent(String eventValue, String adspotid, String price, String adid, String impRid, int ecpm,  String errorMsg) {
        // Builds the same properties as sendUnitEvent plus the error text under reason, in a fresh
        // map. It passes no extra map, so no top-level unit_id is added.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("unit_id", adspotid);
        if (!TextUtils.isEmpty(adid)) {
            map.put("offer_id", adid);
        }
        if (!TextUtils.isEmpty(impRid)) {
            map.put("request_id", impRid);
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            map.put("reason", errorMsg);
        }
        if (!TextUtils.isEmpty(price)) {
            map.put("tem_id", price);
        }
        map.put("req_times", ecpm);
        sendCommonPorpertyEvent(eventValue, map);
    }

    public static void sendEventNow(String eventName, JSONObject value, Map<String, Object>... params) {
        // Each call queues one task, so events sent this way go out as separate single-event
        // requests.
        ThreadPoolManage.runOnSubThread(new REvent$SendEventTask(eventName, value, params));
    }

    public static void sendEventWithParams(String eventName, Map<String, Object> params, Map<String, Object>... paramses) {
        JSONObject value = new JSONObject();
        try {
            // A JSONException from put stops the copy partway, but the finally block still sends
            // whatever was copied.
            if (params != null && params.size() > 0) {
                for (String k : params.keySet()) {
                    value.put(k, params.get(k));
                }
            }
        } catch (JSONException e) {
            if (Const.LOG_CONFIG.debug) e.printStackTrace();
        } finally {
            sendEventNow(eventName, value, paramses);
        }
    }

    public static JSONObject toEventJson(String eventName, JSONObject value) {
        return buildEventJson(eventName, value);
    }

    public static void logEvent(String eventName, JSONObject value) {
        writeEvent(eventName, value);
    }

    private static JSONObject buildEventJson(String eventName, JSONObject value) {
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put("key", eventName);
            if (value != null) {
                // Adds the time in whole seconds, as a string, to the caller's object, changing
                // it. For example, 1234567 ms becomes "1234".
                value.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The value is stored as a JSON string rather than a nested object. A null value
                // leaves only the key.
                eventJson.put("value", new JSONObject(value.toString()).toString());

            }
        } catch (JSONException e) {
            if (Const.LOG_CONFIG.debug) e.printStackTrace();
        }
        return eventJson;
    }

    private static void writeEvent(String eventName, JSONObject value) {
        // Before init logFile is null, and the event is dropped.
        if (logFile != null) {
            appendToLogFile(eventName, value);
        }
    }

    private static void appendToLogFile(String eventName, JSONObject value) {
        // The JSON is built on the caller's thread, so its timestamp is the call time, not the
        // time of the write.
        final JSONObject json = buildEventJson(eventName, value);
        if (logFile == null) {
            try {
                logFile = new File(tempLogPath);
                logFile.createNewFile();
            } catch (IOException e) {
                if (Const.LOG_CONFIG.debug) e.printStackTrace();
                sendEventNow(eventName, value);
                return;
            }
        }
        final JSONObject eventJson = json;
        ThreadPoolManage.runOnSubThread(new Runnable() {
            @Override
            public void run() {

                FileWriter w = null;
                // The lock keeps appends from overlapping each other or an upload that holds the
                // read lock.
                getWriteLock().lock();
                try {
                    w = new FileWriter(logFile, true);
                    w.append(eventJson.toString());
                    w.append("\n");
                    w.flush();
                    w.close();
                    // The counter rises only after the line was written and the file closed
                    // without an exception.
                    getSendCount().incrementAndGet();
                } catch (Exception e) {
                    if (Const.LOG_CONFIG.debug) e.printStackTrace();
                } catch (OutOfMemoryError | StackOverflowError oom) {
                    System.gc();
                } catch (Error e) {
                    if (Const.LOG_CONFIG.debug) e.printStackTrace();
                } finally {
                    getWriteLock().unlock();
                }
                // This runs after every attempt, even a failed one, so the time rule can still
                // rotate the log.
                triggerSend();
            }
        });
    }


    public static void sendLogFile(File logFile) {
        uploadLogFile(logFile);
    }

    private static void uploadLogFile(final File logFile) {
        // Null entries and folders are skipped, since only regular files hold event lines.
        if (logFile == null) return;
        if (logFile.isDirectory()) return;
        ThreadPoolManage.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                // The read lock is taken before opening the file, so a running append finishes
                // first.
                getReadLock().lock();
                FileInputStream fin = null;
                BufferedReader reader = null;
                try {
                    fin = new FileInputStream(logFile);
                    reader = new BufferedReader(new InputStreamReader(fin));
                    JSONArray array = new JSONArray();
                    String line;
                    // Each line must parse as one JSON object. A malformed or blank line throws
                    // JSONException, and nothing from that file is sent.
                    while ((line = reader.readLine()) != null) {
                        JSONObject object = new JSONObject(line);
                        array.put(object);
                    }
                    // The file is deleted only on an "ok" reply. On a code error or failure it
                    // stays for a later stale-file pass.
                    HttpClient.sendRequest(Const.Config.RSDKAnalytics_URL, ParamsTool.INSTANCE.structureAnalyticsParams(array.toString()), new RCustomResponseListener<String>() {
                        @Override
                        public void onRequestSucceed(int what, Response<String> response) {
                            if ("ok".equalsIgnoreCase(response.get())) {
                                logFile.delete();
                            }
                        }

                        @Override
                        public void onCodeError(int what, Response<String> response) {

                        }

                        @Override
                        public void onRequestFailed(int what, Response<String> response) {

                        }
                    });

                } catch (IOException | JSONException e) {
                    if (Const.LOG_CONFIG.debug) e.printStackTrace();
                } finally {
                    try {
                        if (fin != null)
                            fin.close();
                        if (reader != null)
                            reader.close();
                    } catch (IOException e) {
                        if (Const.LOG_CONFIG.debug) e.printStackTrace();
                    }
                    // The lock is released in finally, so a read or parse failure never blocks
                    // later appends.
                    getReadLock().unlock();
                }
            }
        });
    }
}
