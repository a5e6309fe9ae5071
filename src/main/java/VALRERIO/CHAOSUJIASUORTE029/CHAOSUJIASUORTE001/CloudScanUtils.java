/*
 * Helpers for the scanner: reading the API key from manifest meta-data, choosing the server
 * address, checking Wi-Fi connectivity, and verifying the key with a server. Verification stores
 * the key's expiry time, in seconds since the epoch, per function in a private SharedPreferences
 * file through putLongPref and getLongPref. Repeat calls made within the max-age the server
 * granted therefore return true without a request.
 */
package VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class CloudScanUtils {

    /**
     * Reads the com.lorlebex.ApiKey meta-data entry from this app's manifest. A missing package,
     * or an absent meta-data bundle, is logged and yields an empty string instead of throwing.
     */
    public static String getApiKey(Context mContext) {
        try {
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            return bundle.getString("com.lorlebex.ApiKey");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TL", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e("TL", "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        return "";
    }

    /**
     * The address of the licence and SSL-check servers: defaultUrl, unless the system property
     * "wifisdk.server" names another (runs and tests point it at 127.0.0.1).
     */
    public static String serverUrl(String defaultUrl) {
        return System.getProperty("wifisdk.server", defaultUrl);
    }

    /**
     * Tries the request up to four times, as i runs from 3 down to 0, and returns true as soon as
     * a cached expiry of this function ("wifi", "clean") is still in the future or the server
     * answers 200.
     */
    public static boolean verifyApiKey(Context mContext, String function) {
        // i is decremented before the body runs, so it takes the values 2, 1, 0 and -1. A non-200
        // answer or an exception falls through to the next try with no delay.
        int i = 3;
        while (i >= 0){
      i--;
            try {
                // The stored expiry defaults to 0, so the first call for any function always
                // reaches the server.
                long expireTime = CloudScanUtils.getLongPref(mContext, function + "_key_expire", 0);
                long current = System.currentTimeMillis() / 1000;
                if (current >= expireTime) {
                    URL urlVerify = new URL(serverUrl("https://sla-intl.lorlebex.com/") + "verify");
                    String logText = "post to url: " + urlVerify + " " + i;
                    HttpURLConnection urlConnection = (HttpURLConnection) urlVerify.openConnection();
                    String apikey = getApiKey(mContext);
                    String pkgName = mContext.getPackageName();
                    urlConnection.setRequestMethod("POST");
                    // The body is JSON naming the host package and the function; the key itself
                    // travels in the X-TL-APIKEY header.
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Accept", "application/json");
                    urlConnection.setRequestProperty("X-TL-APIKEY", apikey);
                    urlConnection.setConnectTimeout(30 * 1000);
                    urlConnection.setReadTimeout(30 * 1000);

                    JSONObject parameter = new JSONObject();
                    parameter.put("host_pkg_name", pkgName);
                    parameter.put("function", function);
                    logText = "verifyApiKey payload:" + parameter;
                    Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                    writer.write(parameter.toString());
                    writer.close();
                    int ResponseCode = urlConnection.getResponseCode();
                    logText = "verifyApiKey response code = " + ResponseCode;
                    if (ResponseCode == 200) {
                        // The max-age of Cache-Control tells how long, in seconds, the key stays valid
                        String header = urlConnection.getHeaderField("Cache-Control");
                        if (header != null && header.contains("=")) {
                            // The second part of the split is read as seconds: "max-age=3600"
                            // gives 3600, and at a current time of 1000000 s the stored expiry
                            // becomes 1003600.
                            String[] maxAgeSnip = header.split("=");
                            int maxage = Integer.valueOf(maxAgeSnip[1]);
                            Long expired = System.currentTimeMillis() / 1000 + maxage;
                            CloudScanUtils.putLongPref(mContext, function + "_key_expire", expired);
                            logText = "Key is valid for " + maxage + " until " + expired;
                        }
                        // A 200 answer without a usable Cache-Control still counts as valid but
                        // stores nothing, so the next call asks the server again.
                        return true;
                    }
                } else {
                    String log = "Key still valid for " + (expireTime - current);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.w("TL", "Verify API key error:" + e.getMessage());
            }
        }
        return false;
    }



    /**
     * False also when the device reports no Wi-Fi NetworkInfo.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNtwkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNtwkInfo != null && wifiNtwkInfo.isConnected()) {
            return true;
        }
        return false;
    }


    /**
     * The file is opened with MODE_PRIVATE and holds the per-function <function>_key_expire
     * values.
     */
    private final static String PREF_FILE_NAME = "lorlebex_cloudscan_sdk_shared_pref";

    public static void putLongPref(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(PREF_FILE_NAME,
                Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        // commit writes synchronously, and its boolean result is not checked.
        editor.commit();

    }

    public static long getLongPref(Context context, String key, long defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREF_FILE_NAME,
                Activity.MODE_PRIVATE);

        return settings.getLong(key, defaultValue);
    }

}
