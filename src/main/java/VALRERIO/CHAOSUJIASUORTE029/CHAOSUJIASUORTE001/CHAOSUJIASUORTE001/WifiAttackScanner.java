/*
 * Runs five local network-security checks on a background thread and reports each one to a
 * ScanListener on the main thread. startCheck first checks Wi-Fi connectivity and the API key
 * through CloudScanUtils. It then runs the Wi-Fi auth, ARP, SSL-strip, SSL-split and DNS checks in
 * that order, posting each result as a Message to handler. Every message carries the scan
 * generation in arg1, and handler drops any message that no longer matches scanGeneration, so a
 * superseded scan never reaches the listener. The listener field also acts as the busy flag: it is
 * set when a scan starts and cleared by the error, complete and cancel paths, and a startCheck
 * call while it is set cancels the running scan instead of starting a new one.
 */
package VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001.CloudScanUtils;

public class WifiAttackScanner {

    /**
     * Values of Message.what that handler dispatches to the listener callbacks.
     */
    public final static int MSG_START = 1;
    public final static int MSG_SSID = 2;
    public final static int MSG_PROGRESS_UPDATE = 3;
    public final static int MSG_SCAN_ERROR = 4;
    public final static int MSG_COMPLETE = 5;
    public final static int MSG_STOP = 7;

    /**
     * Set by cancel() or by a second startCheck. The running thread reads it only after all five
     * checks, so a cancelled scan still runs every check before onCancelled is reported.
     */
    public Boolean cancelled;
    /**
     * The value a check stores in CheckResult for a secure outcome; insecureValue below is the
     * only other value, and every check returns one of the two.
     */
    public int secureValue = 0;
    public int insecureValue = 1;
    /**
     * Counts progress messages handled on the main thread for the current scan; it is the first
     * argument of onProgress and is reset to 0 by each new startCheck.
     */
    public int checkCount;
    public Context context;
    public WifiManager wifiManager;

    public ScanListener listener;

    /**
     * Incremented once per started scan. It is volatile because the worker thread writes it while
     * the main-thread handler compares each message's arg1 against it.
     */
    private volatile int scanGeneration;


    /**
     * Registered in the constructor for scan-result broadcasts but takes no action;
     * getWifiAuthLevel reads the results through getScanResults instead.
     */
    public final BroadcastReceiver scanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {

            }
        }
    };

    /**
     * After registering the receiver, startScan requests a fresh Wi-Fi scan, and getWifiAuthLevel
     * later reads that scan's results.
     */
    public WifiAttackScanner(Builder builder) {
        cancelled = false;
        checkCount = 0;

        this.context = builder.context;
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);

        IntentFilter wifiFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        this.context.registerReceiver(scanReceiver, wifiFilter);
        this.wifiManager.startScan();
    }

    /**
     * Finds each scan entry whose SSID equals the connected SSID, with getSSID's surrounding
     * quotes removed, and grades its capability string. "[WPA2-PSK-CCMP][ESS]" returns 0 and
     * "[WEP][ESS]" returns 1. A matching entry that contains none of the keywords is skipped, and
     * the loop goes on to later entries with the same SSID. No scan results, or no match, yields
     * insecure.
     */
    private int getWifiAuthLevel() {
        String connectedSSID = wifiManager.getConnectionInfo().getSSID().replace("\"", "");

        List<ScanResult> wifiScans = wifiManager.getScanResults();
        if (wifiScans != null) {
            for (ScanResult wifiScan : wifiScans) {
                String startLine = wifiScan.SSID + " capabilities : " + wifiScan.capabilities;
                if (connectedSSID.equals(wifiScan.SSID)) {
                    String capabilities = wifiScan.capabilities;
                    // WPA2 and WPA3 are tested first because "WPA" is a substring of both; tested
                    // the other way round, those networks would be graded insecure.
                    if (capabilities.contains("WPA2") || capabilities.contains("WPA3")) {
                        return secureValue;
                    } else if (capabilities.contains("OPEN") || capabilities.contains("WPA") || capabilities.contains("WEP")) {
                        return insecureValue;
                    }
                }

            }
        }
        return insecureValue;
    }


    /**
     * Compares the gateway's MAC address in the kernel ARP table with the BSSID of the connected
     * access point. Insecure is returned only when the gateway row is found and its MAC differs.
     * Wi-Fi being off, no connection, the BSSID 02:00:00:00:00:00, Android Q or later, a missing
     * gateway row and any read error all give secure.
     */
    private int getArpSpoofLevel() {
        WifiManager wifiManager = this.wifiManager;
        if (wifiManager != null) {
            boolean isWifiOn = wifiManager.isWifiEnabled();
            if (isWifiOn) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String gateway = Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);
                // A network id of -1 means no configured network is connected.
                if (wifiInfo != null && wifiInfo.getNetworkId() != -1) {
                    String bssid = wifiInfo.getBSSID();
                    if (bssid.contains("02:00:00:00:00:00")) {
                        return secureValue;
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // The gateway's MAC address in the ARP table should match the access point's BSSID
                        BufferedReader reader = null;
                        try {
                            reader = new BufferedReader(new FileReader("/proc/net/arp"));
                            String line;
                            while ((line = reader.readLine()) != null) {
                                String[] tokens = line.split(" +");
                                if ((tokens != null) && (tokens.length >= 4)) {
                                    String ip = tokens[0];
                                    String mac = tokens[3];
                                    if (ip.matches(gateway)) {
                                        if (mac.equals(bssid)) {
                                            return secureValue;
                                        } else {
                                            return insecureValue;
                                        }
                                    }
                                }
                            }

                        } catch (FileNotFoundException e) {
                            e.getLocalizedMessage();
                        } catch (IOException e) {
                            e.getLocalizedMessage();
                        } finally {
                            // The reader is closed on every path, including the early returns from
                            // inside the loop.
                            try {
                                if (reader != null) {
                                    reader.close();
                                }
                            } catch (IOException e) {
                                e.getLocalizedMessage();
                            }
                        }
                    }

                }
            }
        }
        return secureValue;
    }

    /**
     * Only sets the flag; the running scan notices it after its last check and then reports
     * onCancelled.
     */
    public void cancel() {
        this.cancelled = true;
    }

    /**
     * The work runs on a new thread, so the network checks never block the caller; the listener
     * gets its callbacks on the main looper through handler.
     */
    public void startCheck(ScanListener listener) {
        Thread checkThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // A non-null listener means a scan is in progress, so this call cancels it.
                // MSG_STOP is stamped with the current generation, so handler calls onCancelled at
                // once and clears listener. The old thread later sees cancelled and sends a second
                // MSG_STOP, which finds no listener to notify.
                if (WifiAttackScanner.this.listener != null) {
                    WifiAttackScanner.this.cancelled = true;
                    sendMessage(MSG_STOP, 0);
                    return;
                }
                // Claiming a new generation makes every message still queued from an earlier scan
                // stale, because handler drops any message whose arg1 differs.
                final int gen = ++scanGeneration;
                WifiAttackScanner.this.listener = listener;
                checkCount = 0;
                WifiAttackScanner.this.cancelled = false;
                sendMessage(MSG_START, null, gen);
                // Error code 6 means Wi-Fi is not connected. notifyError clears listener, so a
                // later startCheck can run.
                if (!CloudScanUtils.isWifiConnected(context)) {
                    sendMessage(MSG_SCAN_ERROR, 6, gen);
                    return;
                }
                try {
                    // Error code 8 covers both a rejected key and an exception during
                    // verification.
                    if (!CloudScanUtils.verifyApiKey(context, "wifi")) {
                        sendMessage(MSG_SCAN_ERROR, 8, gen);
                        return;
                    }
                } catch (Exception e) {
                    String logText = "key validation exception " + e.getMessage();
                    sendMessage(MSG_SCAN_ERROR, 8, gen);
                    return;
                }
                List<CheckResult> checkResults = new ArrayList<CheckResult>();
                ScanReport report = new ScanReport();
                WifiManager wifiManager = getWifiManager();
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // The SSID is passed on as getSSID returns it, without the quote stripping that
                // getWifiAuthLevel applies.
                String SSID = wifiInfo.getSSID();
                report.setSsid(SSID);
                sendMessage(MSG_SSID, SSID, gen);


                // The five checks run one after another in AttackType order. Each result is posted
                // before the next check starts, so the listener sees progress 1 of 5 through 5 of
                // 5.
                int authLevel = getWifiAuthLevel();
                CheckResult authCheck = new CheckResult(AttackType.WifiAuth, authLevel);

                sendMessage(MSG_PROGRESS_UPDATE, authCheck, gen);
                checkResults.add(authCheck);


                int arpSpoofLevel = getArpSpoofLevel();
                CheckResult arpSpoof = new CheckResult(AttackType.ARPSpoofing, arpSpoofLevel);
                sendMessage(MSG_PROGRESS_UPDATE, arpSpoof, gen);
                checkResults.add(arpSpoof);

                CheckResult sslStrip = new CheckResult(AttackType.SSLStrip, agentSSLStripLevel());
                sendMessage(MSG_PROGRESS_UPDATE, sslStrip, gen);
                checkResults.add(sslStrip);

                int sslSplitLevel = agentSSLSplitLevel();
                CheckResult sslSplit = new CheckResult(AttackType.SSLSplit, sslSplitLevel);
                sendMessage(MSG_PROGRESS_UPDATE, sslSplit, gen);
                checkResults.add(sslSplit);

                int dnsSpoofLevel = agentForDNSSpoofing();
                CheckResult dnsSpoof = new CheckResult(AttackType.DNSSpoofing, dnsSpoofLevel);
                sendMessage(MSG_PROGRESS_UPDATE, dnsSpoof, gen);
                checkResults.add(dnsSpoof);


                // A later startCheck has claimed a newer generation, so this scan's outcome is
                // dropped without sending any message.
                if (gen != scanGeneration) {
                    return;
                }
                // This is the only place the thread reads cancelled, after every check has
                // finished.
                if (WifiAttackScanner.this.cancelled) {
                    checkCount = 0;
                    checkResults.clear();
                    sendMessage(MSG_STOP, 0, gen);
                } else {
                    report.setResults(checkResults);
                    sendMessage(MSG_COMPLETE, report, gen);
                }
            }
        });
        checkThread.start();
    }

    /**
     * Stamps the message with whatever generation is current at the time of the call.
     */
    private void sendMessage(int what, Object obj) {
        sendMessage(what, obj, scanGeneration);
    }

    /**
     * arg1 carries the generation that handler checks before dispatching. obj carries the payload:
     * an Integer error code, an SSID, a CheckResult or a ScanReport.
     */
    private void sendMessage(int what, Object obj, int generation) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        message.arg1 = generation;
        handler.sendMessage(message);
    }

    // A redirect from the HTTPS site to a plain HTTP location hints at SSL stripping
    private int agentSSLStripLevel() {
        int secure = secureValue;
        try {
            URL url = new URL(CloudScanUtils.serverUrl("https://www.lorlebex.com/"));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            // Redirects must not be followed; otherwise getResponseCode would report the final
            // page instead of the redirect itself.
            urlConnection.setInstanceFollowRedirects(false);
            int code = urlConnection.getResponseCode();

            if (code >= 300 && code < 400) {
                String location = urlConnection.getHeaderField("Location");
                if (location == null) {
                    location = urlConnection.getHeaderField("location");
                }
                if (location.startsWith("http://")) {
                    secure = insecureValue;
                }
            }



        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return secure;
    }

    // Only the first X.509 certificate of the server is checked against the expected host
    private int agentSSLSplitLevel() {

        // Starts as insecure, the reverse of the strip and DNS checks. Only a completed handshake
        // whose first X.509 certificate has a subject containing the expected domain makes it
        // secure, and any exception keeps it insecure.
        int secure = insecureValue;
        try {
            URL url = new URL(CloudScanUtils.serverUrl("https://www.lorlebex.com/"));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.connect();
            // A TLS server chain lists the leaf certificate first, and the break after the first
            // X.509 certificate means no later certificate is examined.
            Certificate[] certs = urlConnection.getServerCertificates();
            for (Certificate c : certs) {
                if (c instanceof X509Certificate) {
                    X509Certificate x509certificate = (X509Certificate) c;
                    String dName = x509certificate.getSubjectDN().getName();

                    if (dName.contains("lorlebex.com")) {
                        secure = secureValue;
                    }
                    break;
                }
            }

        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return secure;
    }

    // Looks through the private DNS cache of InetAddress for addresses in private ranges
    private int agentForDNSSpoofing() {
        // Any reflection failure, such as a runtime whose InetAddress has neither field, leaves
        // the result secure.
        int secure = secureValue;
        try {
            Field field = null;
            // The cache is looked up first directly on InetAddress, then on the object held in its
            // static impl field.
            try {
                field = InetAddress.class.getDeclaredField("addressCache");
            } catch (Exception e) {
                Field implField = InetAddress.class.getDeclaredField("impl");
                implField.setAccessible(true);
                field = implField.get(null).getClass().getDeclaredField("addressCache");
            }
            field.setAccessible(true);

            // get(null) reads a static field. The chain then walks addressCache.cache.map, whose
            // values are entries with a value field holding the resolved InetAddress array.
            Object addressCache = field.get(null);
            field = addressCache.getClass().getDeclaredField("cache");
            field.setAccessible(true);

            Object cache = field.get(addressCache);
            field = cache.getClass().getDeclaredField("map");
            field.setAccessible(true);

            Map<String, Object> mCache = (Map<String, Object>) field.get(cache);
            for (Map.Entry<String, Object> entry : mCache.entrySet()) {

                Object cacheEntry = entry.getValue();
                field = cacheEntry.getClass().getDeclaredField("value");
                field.setAccessible(true);

                InetAddress[] entryValue = (InetAddress[]) field.get(cacheEntry);
                for (InetAddress inetAddress : entryValue) {
                    String ipv4 = inetAddress.getHostAddress();
                    if (ipv4.startsWith("192.168") || ipv4.startsWith("10.") || ipv4.startsWith("172.16")) {
                        secure = insecureValue;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return secure;

    }

    private ScanListener getListener() {
        return listener;
    }

    private WifiManager getWifiManager() {
        return wifiManager;
    }

    /**
     * Created on the main looper when the scanner is constructed, so all listener callbacks, and
     * the listener and checkCount updates in the notify methods, run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Drops messages from a superseded scan; see scanGeneration.
            if (msg.arg1 != scanGeneration) {
                return;
            }
            switch (msg.what) {
                case MSG_SSID:
                    notifySsid((String) msg.obj);
                    break;
                case MSG_PROGRESS_UPDATE:
                    // The total is the number of AttackType constants, 5, which matches the five
                    // checks; for the third result this calls onProgress(3, 5, result).
                    notifyProgress(++checkCount, AttackType.values().length, (CheckResult) msg.obj);
                    break;
                case MSG_SCAN_ERROR:
                    // obj is the boxed error code, 6 or 8, sent by startCheck.
                    notifyError((Integer) msg.obj);
                    break;
                case MSG_COMPLETE:
                    notifyComplete((ScanReport) msg.obj);
                    break;
                case MSG_START:
                    notifyStart();
                    break;
                case MSG_STOP:
                    dispatchCancel();
                    break;
            }
        }
    };

    private void notifyStart() {
        if (getListener() != null) {
            getListener().onStart();
        }
    }

    private void notifySsid(String ssid) {
        if (getListener() != null) {
            getListener().onSsid(ssid);
        }
    }

    private void notifyProgress(int checked, int total, CheckResult result) {
        if (getListener() != null) {
            getListener().onProgress(checked, total, result);
        }
    }

    /**
     * Clearing listener after the callback ends the scan, so the next startCheck starts fresh
     * instead of cancelling.
     */
    private void notifyError(int code) {
        if (getListener() != null) {
            getListener().onError(code);
        }
        listener = null;
    }

    /**
     * As in notifyError, the listener is released once the report has been delivered.
     */
    private void notifyComplete(ScanReport report) {
        if (getListener() != null) {
            getListener().onComplete(report);
        }
        listener = null;
    }

    /**
     * Returns false and does nothing when the flag is not set; the listener is cleared only when
     * there was one to notify.
     */
    private boolean dispatchCancel() {
        if (cancelled) {
            if (getListener() != null) {
                getListener().onCancelled();
                listener = null;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only carries the Context; build() constructs a scanner, which at once registers its receiver
     * and starts a Wi-Fi scan.
     */
    public static class Builder {

        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public WifiAttackScanner build() {
            WifiAttackScanner scanner = new WifiAttackScanner(Builder.this);
            return scanner;
        }
    }

}
