package VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CheckResult;
import VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.ScanListener;
import VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.ScanReport;
import VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.WifiAttackScanner;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The Wi-Fi check asks its licence server, which here (127.0.0.1) never says yes, so the check
 * ends in the listener's error callback before any of the five checks runs.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiCheckTest {

    @Test
    public void refusedLicenceEndsInError() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        final StringBuilder requests = new StringBuilder();
        final StringBuilder events = new StringBuilder();
        withRefusingServer(requests, () -> {
            new WifiAttackScanner.Builder(app).build().startCheck(recorder(events));
            for (int i = 0; i < 400 && !events.toString().contains("error"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        });
        assertEquals("start error8 ", events.toString());
        // Four tries, each a POST to /verify with the key header.
        assertEquals(4, requests.toString().split("POST /verify").length - 1);
        assertTrue(requests.toString().contains("X-TL-APIKEY"));
    }

    @Test
    public void noWifiEndsInError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        final StringBuilder events = new StringBuilder();
        new WifiAttackScanner.Builder(app).build().startCheck(recorder(events));
        for (int i = 0; i < 200 && !events.toString().contains("error"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("start error6 ", events.toString());
    }

    /**
     * Runs body while the check's servers (the "wifisdk.server" setting) are a server on 127.0.0.1
     * that answers 403 to every request; requests gets the POST and key lines it was sent.
     */
    public static void withRefusingServer(final StringBuilder requests, ThrowingRunnable body) throws Throwable {
        final ServerSocket server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread refuser = new Thread(() -> {
            try {
                while (true) {
                    try (Socket socket = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                            if (line.startsWith("POST") || line.startsWith("X-TL-APIKEY")) {
                                requests.append(line).append('\n');
                            }
                        }
                        OutputStream out = socket.getOutputStream();
                        out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                        out.flush();
                    }
                }
            } catch (Exception closed) {
                // the test is over
            }
        });
        refuser.start();
        String setting = System.getProperty("wifisdk.server");
        System.setProperty("wifisdk.server", "http://127.0.0.1:" + server.getLocalPort() + "/");
        try {
            body.run();
        } finally {
            server.close();
            if (setting == null) {
                System.clearProperty("wifisdk.server");
            } else {
                System.setProperty("wifisdk.server", setting);
            }
        }
    }

    private static ScanListener recorder(final StringBuilder events) {
        return new ScanListener() {
            @Override
            public void onStart() {
                events.append("start ");
            }

            @Override
            public void onProgress(int scanned, int total, CheckResult result) {
                events.append("progress ");
            }

            @Override
            public void onError(int code) {
                events.append("error").append(code).append(' ');
            }

            @Override
            public void onCancelled() {
                events.append("cancelled ");
            }

            @Override
            public void onComplete(ScanReport report) {
                events.append("complete ");
            }

            @Override
            public void onSsid(String ssid) {
                events.append("ssid ");
            }
        };
    }
}
