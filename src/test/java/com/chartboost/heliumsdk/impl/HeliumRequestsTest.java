package com.chartboost.heliumsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.ProxyBid;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class HeliumRequestsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        JsonDiskWriter.cacheDirectory = null;
    }

    @Test
    public void jsonDiskWriterStoresThePayloadUnderItsIdAndReturnsNullForAWriteThatFails() throws Exception {
        assertNull(JsonDiskWriter.writeJsonToDisk(new JSONObject().put("id", "a1")));

        JsonDiskWriter.cacheDirectory = folder.getRoot();
        JSONObject payload = new JSONObject().put("id", "a1").put("price", 2);
        File file = JsonDiskWriter.writeJsonToDisk(payload);
        assertEquals(new File(folder.getRoot(), "a1"), file);
        try (FileInputStream in = JsonDiskWriter.openForReading(file)) {
            assertEquals(payload.toString(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertNull(JsonDiskWriter.writeJsonToDisk(new JSONObject().put("price", 2)));

        JsonDiskWriter.cacheDirectory = new File(folder.getRoot(), "missing");
        assertNull(JsonDiskWriter.writeJsonToDisk(payload));
        assertFalse(new File(folder.getRoot(), "missing/a1").exists());
    }

    @Test
    public void attemptsReportEveryProxyBidWithItsOutcomeAndLoadTime() throws Exception {
        AdIdentifier placement = new AdIdentifier(1, "reward-1");
        ProxyBid loaded = new ProxyBid(placement, null, "net-a", "pp-a", "line-a", 1, 1, null);
        loaded.loadSuccess = true;
        loaded.loadTimePartnerStart = 1200;
        loaded.loadTimePartnerEnd = 1750;
        ProxyBid neverStarted = new ProxyBid(placement, null, "net-b", "pp-b", "line-b", 1, 2, null);
        neverStarted.loadTimePartnerEnd = 900;
        neverStarted.error = "timeout";

        AttemptsRequest request = new AttemptsRequest(new AuctionHelper.AuctionResult(placement, Arrays.asList(loaded, neverStarted)), null);
        request.buildBody();

        assertEquals("rewarded", request.body.getString("placement_type"));
        assertEquals("reward-1", request.body.getString("helium_placement"));
        JSONArray attempts = request.body.getJSONArray("attempts");
        assertEquals(2, attempts.length());
        assertEquals("net-a", attempts.getJSONObject(0).getString("network_id"));
        assertEquals(1, attempts.getJSONObject(0).getInt("code"));
        assertEquals(550, attempts.getJSONObject(0).getLong("partner_load_time"));
        assertEquals(0, attempts.getJSONObject(1).getInt("code"));
        assertEquals(0, attempts.getJSONObject(1).getLong("partner_load_time"));
        assertEquals("timeout", attempts.getJSONObject(1).getString("error"));
    }

    @Test
    public void aFailedRewardedCallbackIsSentAgainUntilItsRetriesAreUsedUp() throws Exception {
        List<String> bodies = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/reward", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"message\":\"down\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/reward";
            JSONObject body = new JSONObject().put("user", "u-1");
            AdLifecycleController.sendRequest(new Handler(Looper.getMainLooper()), new RequestExecutor(), url, "POST", body, 2);

            // each failure waits 1 s on the main looper before the next try
            for (int i = 0; i < 60 && bodies.size() < 4; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            assertEquals(Arrays.asList(body.toString(), body.toString(), body.toString()), bodies);
        } finally {
            server.stop(0);
        }
    }
}
