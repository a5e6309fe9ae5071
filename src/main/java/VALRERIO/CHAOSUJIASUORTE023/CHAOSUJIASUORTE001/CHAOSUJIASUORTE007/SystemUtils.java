/*
 * Android helpers for permission checks, Wi-Fi connectivity, keeping the screen on and formatting
 * byte counts.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007;

import com.blankj.utilcode.util.ConvertUtils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SystemUtils {

    /**
     * Holds, as an array, the same permission that hasLocationPermission checks.
     */
    public static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    public static boolean hasLocationPermission(Context context) {
        return SystemUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * Splits size into {number, unit} with base 1024. For example, 500 gives {"500", "B"}. 2048
     * gives 2.0, a whole number, so the result is {"2", "KB"}. 1536 with decimalPlaces 1 gives 1.5
     * after half-up rounding, so {"1.5", "KB"}. Any size from 1024³ up is shown in GB.
     */
    public static String[] formatSizeParts(long size, int decimalPlaces) {
        int unit = 1024;
        String[] arrayOfString = new String[2];
        BigDecimal localBigDecimal = new BigDecimal((double) size);
        if (size < unit) {
            arrayOfString[1] = "B";
        } else if (size < unit * unit) {
            localBigDecimal = new BigDecimal((float) size / unit);
            arrayOfString[1] = "KB";
        } else if (size < unit * unit * unit) {
            localBigDecimal = new BigDecimal((float) size / unit / unit);
            arrayOfString[1] = "MB";
        } else {
            localBigDecimal = new BigDecimal((float) size / unit / unit / unit);
            arrayOfString[1] = "GB";
        }
        if ((localBigDecimal.doubleValue() % 1.0D) == 0.0D) {
            arrayOfString[0] = String.valueOf((long) localBigDecimal.floatValue());
        } else {
            localBigDecimal = localBigDecimal.setScale(decimalPlaces, RoundingMode.HALF_UP);
            arrayOfString[0] = String.valueOf(localBigDecimal.floatValue());
        }
        return arrayOfString;
    }

    public static String formatSize(long size) {
        return ConvertUtils.byte2FitMemorySize(size, 1);
    }

    public static boolean hasPermission(Context context, String permString) {
        // The result is compared with 0, PackageManager.PERMISSION_GRANTED, so any other result
        // counts as not granted.
        return ContextCompat.checkSelfPermission(context, permString) == 0;
    }

    public static boolean isWifiConnected(Context context) {
        boolean bool = false;
        // Network type 1 is ConnectivityManager.TYPE_WIFI; only the CONNECTED state returns true,
        // so connecting or disconnected states give false.
        NetworkInfo.State state = ((ConnectivityManager) context.getSystemService("connectivity")).getNetworkInfo(1)
                .getState();
        if (NetworkInfo.State.CONNECTED == state) {
            bool = true;
        }
        return bool;
    }

    /**
     * 设置屏幕是否常亮
     */
    public static void setKeepScreenOn(boolean keepOn, Activity context) {
        if (keepOn) {
            // Flag 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON; it stays on the window
            // until a call with keepOn false clears it.
            context.getWindow()
                    .addFlags(128);
            return;
        }
        context.getWindow()
                .clearFlags(128);
    }

}
