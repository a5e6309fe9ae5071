package com.alrebex;

import static com.alrebex.RXFormatsTestSupport.idle;
import static com.alrebex.RXFormatsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alrebex.cache.database.entity.Setting;
import com.alrebex.cache.database.repository.SettingRepository;
import com.alrebex.cache.database.repository.TemplateRepository;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.banner.RXBannerAd;
import com.alrebex.rcommonlib.utils.SharedPreferencesUtil;
import com.alrebex.standin.RXAdServerStandIn;
import com.alrebex.tools.eventagent.REvent;
import com.alrebex.tools.trace.TraceTool;
import com.alrebex.tools.eventagent.RXEventAgentKt;
import com.alrebex.track.cache.repository.EventRepository;
import com.alrebex.track.event.Event;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The RX SDK's jobs against the stand-in ad server: init, the settings cache, event upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RXSDKJobsTest {

    private RXAdServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = RXHostsTestSupport.start();
    }

    @After
    public void tearDown() {
        RXFormatsTestSupport.stop(server);
    }

    @Test
    public void initFetchesTheSettingsAndStoresThem() {
        List<Object> results = init();

        assertEquals(1, results.size());
        assertEquals("success", results.get(0));
        assertTrue(RXSDK.INSTANCE.isInitialized());
        assertEquals(1, server.received("/ad/v1").size());
        assertEquals("app-1", server.received("/ad/v1").get(0).params.get("appid"));
        Setting video = SettingRepository.INSTANCE.getSettingByUnitId("102");
        assertNotNull(video);
        assertEquals(5, video.getCloseButtonDelayTime());
        assertEquals(1, video.getCloseButtonPos());
        assertEquals(3600L, video.getAdCacheTime());
        assertEquals(10001, TemplateRepository.INSTANCE.getTemplateByUnitId("102").getTemplateId());
        assertEquals(300L, SettingRepository.INSTANCE.getSettingByDefaultFlowIcon().getAdCacheTime());
    }

    @Test
    public void aSecondInitWithinTheCacheTimeUsesTheCache() throws Exception {
        init();
        setField("initState", 0);

        List<Object> results = init();

        assertEquals("success", results.get(0));
        assertEquals(1, server.received("/ad/v1").size());
    }

    @Test
    public void initWithTheServerDownReportsTheFailureCode() {
        server.stop();

        List<Object> results = init();

        assertEquals(RXError.ERROR_CODE_BAD_INIT_RESPONSE, ((RXError) results.get(0)).getCode());
        assertFalse(RXSDK.INSTANCE.isInitialized());
    }

    @Test
    public void initWithAnEmptyAppIdFails() {
        List<Object> results = RXFormatsTestSupport.init("");

        assertEquals(RXError.ERROR_CODE_EMPTY_APP_ID, ((RXError) results.get(0)).getCode());
    }

    @Test
    public void absentAdModulesReportTheMissingLibrary() {
        List<RXError> errors = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        RXSDK.INSTANCE.createRXSdkAd().loadBanner(context, "101", new RXSdkAd.RXBannerAdListener() {
            @Override
            public void success(RXAdInfo adInfo, RXBannerAd bannerAd) {
            }

            @Override
            public void failure(RXAdInfo adInfo, RXError error) {
                errors.add(error);
            }
        });

        assertEquals(RXError.ERROR_CODE_MISSING_AD_LIBRARY, errors.get(0).getCode());
    }

    @Test
    public void sendAdEventStoresTheEventAndUploadsIt() {
        init();
        // the event store outlives a test in this process: the request id tells this test's event
        String requestId = UUID.randomUUID().toString();
        RXEventAgentKt.sendAdEvent("rx_load_inter", "101", "0", "iv-image-1", requestId, 2, (String) null);

        waitFor(() -> uploaded(requestId) != null && storedEvent(requestId) == null);
        RXAdServerStandIn.Received upload = uploaded(requestId);
        assertTrue(upload.params.get("message").contains("\"event_name\":\"rx_load_inter\""));
        assertTrue(upload.params.get("message").contains("\"unit_id\":\"101\""));
        assertTrue(upload.params.get("message").contains("\"req_times\":2"));
        assertEquals("app-1", upload.params.get("appid"));
    }

    @Test
    public void anEventTheServerDidNotTakeStaysStored() {
        init();
        server.stop();
        String requestId = UUID.randomUUID().toString();
        RXEventAgentKt.sendAdEvent("rx_load_native", "201", "0", null, requestId, 0, (String) null);

        waitFor(() -> storedEvent(requestId) != null);
        idle(300);
        assertNotNull(storedEvent(requestId));
    }

    @Test
    public void anExpiredSettingsCacheIsFetchedAgain() throws Exception {
        init();
        setField("initState", 0);
        Context context = RuntimeEnvironment.getApplication();
        long sevenHoursAgo = System.currentTimeMillis() - 7 * 60 * 60 * 1000L;
        SharedPreferencesUtil.putLong(context, "rx_setting", "cache_time", sevenHoursAgo);

        init();

        assertEquals(2, server.received("/ad/v1").size());
        assertTrue(SharedPreferencesUtil.getLong(context, "rx_setting", "cache_time", 0L) > sevenHoursAgo);
    }

    @Test
    public void theEventLogIsUploadedAndThenDeleted() throws Exception {
        // a fresh process: no log file yet
        REvent.logFile = null;
        init();
        REvent.logEvent("rx_log_test", new JSONObject().put("unit_id", "101"));

        waitFor(() -> !server.received("/sdk_analytics").isEmpty() && logUpload() != null);
        assertTrue(logUpload().params.get("message").contains("unit_id"));
        waitFor(() -> new File(REvent.getLogDir()).list((dir, name) -> name.contains("_unsend_")).length == 0);
    }

    @Test
    public void aLogWhoseUploadFailedIsSentOnALaterPass() throws Exception {
        REvent.logFile = null;
        init();
        server.stop();
        REvent.logEvent("rx_log_test", new JSONObject().put("unit_id", "101"));
        waitFor(() -> new File(REvent.getLogDir()).list((dir, name) -> name.contains("_unsend_")).length > 0);
        idle(300);
        // within ten minutes of that rotation, a second event stays in the temp file
        REvent.logEvent("rx_fresh_test", new JSONObject());
        idle(300);

        // six minutes later: the first init's pass stored its time, which now lies six minutes back
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences(REvent.spuName, 0);
        assertTrue(sp.contains(REvent.minSdkInitIntervalKey));
        sp.edit().putLong(REvent.minSdkInitIntervalKey, sp.getLong(REvent.minSdkInitIntervalKey, 0) - 6 * 60 * 1000L).commit();
        server = RXHostsTestSupport.start();
        init();
        waitFor(() -> timesUploaded("rx_log_test") > 0 && timesUploaded("rx_fresh_test") > 0);
        idle(500);
        assertEquals(1, timesUploaded("rx_log_test"));
        assertEquals(1, timesUploaded("rx_fresh_test"));

        // a pass within five minutes of the last sends nothing
        int uploads = server.received("/sdk_analytics").size();
        init();
        idle(500);
        assertEquals(uploads, server.received("/sdk_analytics").size());
    }

    @Test
    public void traceToolRecordsACrashReport() throws Exception {
        init();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("stand-in crash");
        });
        crashing.start();
        crashing.join();

        File[] reports = TraceTool.INSTANCE.getReportDir().listFiles();
        assertNotNull(reports);
        JSONObject report = null;
        for (File file : reports) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            if (text.contains("stand-in crash")) report = new JSONObject(text);
        }
        assertNotNull(report);
        assertTrue(report.getString("CUSTOM_DATA").contains("app-1"));
        assertTrue(report.has("USER_ID"));
    }

    private List<Object> init() {
        return RXFormatsTestSupport.init("app-1");
    }

    private RXAdServerStandIn.Received uploaded(String requestId) {
        for (RXAdServerStandIn.Received r : server.received("/sdk_analytics")) {
            String message = r.params.get("message");
            if (message != null && message.contains("\"request_id\":\"" + requestId + "\"")) return r;
        }
        return null;
    }

    private RXAdServerStandIn.Received logUpload() {
        for (RXAdServerStandIn.Received r : server.received("/sdk_analytics")) {
            String message = r.params.get("message");
            if (message != null && message.contains("rx_log_test")) return r;
        }
        return null;
    }

    private int timesUploaded(String eventName) {
        int times = 0;
        for (RXAdServerStandIn.Received r : server.received("/sdk_analytics")) {
            String message = r.params.get("message");
            if (message != null) times += message.split("\"" + eventName + "\"", -1).length - 1;
        }
        return times;
    }

    private static Event storedEvent(String requestId) {
        for (Event e : EventRepository.INSTANCE.getAllEvents()) {
            if (requestId.equals(e.getCustomParams().get("request_id"))) return e;
        }
        return null;
    }

    private static void setField(String name, int value) throws Exception {
        Field f = RXSDK.class.getDeclaredField(name);
        f.setAccessible(true);
        f.setInt(RXSDK.INSTANCE, value);
    }
}
