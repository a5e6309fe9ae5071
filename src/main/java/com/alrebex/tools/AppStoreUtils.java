package com.alrebex.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alrebex.Const;

import java.util.List;

/**
 * 类说明：AppStore 判断及跳转工具类
 *
 */
public class AppStoreUtils {
    public static final String PATH_DETAILS = "details?id=";
    /**
     * Cut point for convertToMarketUrl: everything from "details?" on is kept, so the id and any
     * other query parameters survive.
     */
    public static final String PATH_DETAILS_2 = "details?";
    public static final String HOST_GOOGLE_PLAY = "play.google.com";
    public static final String HOST_ITUNES = "itunes.apple.com";
    public static final String HOST_GOOGLE="google.com";
    public static final String HOST_ANDROID_MARKET = "market.android.com";
    public static final String PACKAGE_NAME_GOOGLE_PLAY = "com.android.vending";
    public static final String SCHEME_MARKET = "market";
    public static final String PROTOCOL_MARKET = SCHEME_MARKET + "://";
    public static final String MARKET_DETAIL_URI = PROTOCOL_MARKET + PATH_DETAILS;
    /**
     * market://details?id=com.package.name
     */
    public static final String MARKET_URI = "market://details?id=com.package.name";

    /**
     * https://play.google.com/store/apps/details?id=
     */
    public static final String GOOGLE_PLAY_URI = "https://" + HOST_GOOGLE_PLAY + "/store/apps/" + PATH_DETAILS;

    public static boolean isMarketUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                return (SCHEME_MARKET.equals(uri.getScheme()));
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    public static boolean isGooglePlayUrl(String url) {
        try{
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Uri uri = Uri.parse(url);
            if (uri == null || uri.getHost() == null) {
                return false;
            }
            // The host must equal one of the two names exactly, so a host in upper case is
            // rejected.
            return uri.getHost().equals(HOST_GOOGLE_PLAY)||uri.getHost().equals(HOST_ANDROID_MARKET);
        } catch (Throwable e){
            return false;
        }
    }

    public static boolean isItunesUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // Unlike the Play check, this comparison ignores case; a URL with no host gives null,
            // which compares as false.
            return (HOST_ITUNES.equalsIgnoreCase(host));

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean openBrowserUrl(Context context, String url,BrowserOpneListener listener) {
        if (url == null||context==null) {
            if(null!=listener){
                listener.onFailed("param is null!!");
            }
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Resolves the default handler for the URL and pins the intent to that exact activity;
            // with no match the intent stays implicit.
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null) {
                intent.setClassName(resolveInfo.activityInfo.packageName,resolveInfo.activityInfo.name);
            }
            context.startActivity(intent);
            if(null!=listener){
                listener.onSucceed();
            }
            return true;
        } catch (Exception e) {
            if (Const.LOG_CONFIG.debug) {
                e.printStackTrace();
            }
        }
        // Fallback: retry without an explicit target activity.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            // Reached only if the first attempt threw; REORDER_TO_FRONT brings an existing
            // instance of the target activity forward instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
            if(null!=listener){
                listener.onSucceed();
            }
            return true;
        } catch (Exception e) {
            if (Const.LOG_CONFIG.debug) {
                e.printStackTrace();
            }
            if(null!=listener){
                listener.onFailed(e.getMessage());
            }
            return false;
        }
    }

    public static String convertToMarketUrl(String url) {
        if (isMarketUrl(url)) {
            return url;
        }
        try {
            if (isGooglePlayUrl(url)) {
                return PROTOCOL_MARKET + url.substring(url.indexOf(PATH_DETAILS_2));
            }

        } catch (Throwable e) {
            if (Const.LOG_CONFIG.debug) {
                e.printStackTrace();
            }
        }
        // Null is also returned for URLs that are neither market nor Play links, such as iTunes
        // links.
        return null;
    }

    public static boolean gotoGooglePlay(Context context, String url) {
        try {
            List<ResolveInfo> appStores = getAppStores(context);
            // A null list (the query failed) or an empty one means nothing handles market links,
            // so nothing is launched.
            if (appStores != null && appStores.size() > 0) {
                String marketUrl = convertToMarketUrl(url);
                if (TextUtils.isEmpty(marketUrl)) {
                    return false;
                }
                Intent intent = getIntent(context);
                intent.setData(Uri.parse(marketUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When the Play Store is among the handlers the intent is restricted to it;
                // otherwise the system chooses among the other stores.
                for (ResolveInfo info : appStores) {
                    if (info.activityInfo.packageName.equals(PACKAGE_NAME_GOOGLE_PLAY)) {
                        intent.setPackage(PACKAGE_NAME_GOOGLE_PLAY);
                        break;
                    }
                }
                context.startActivity(intent);
                return true;
            }
        } catch (Throwable e) {

        }
        return false;
    }

    public static List<ResolveInfo> getAppStores(Context context) {

        List<ResolveInfo> appStoresList = null;
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = getIntent(context);
            // Flag 0 lists every matching activity, not only default ones; a null context throws
            // inside the try, and null is returned.
            appStoresList = pm.queryIntentActivities(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appStoresList;


    }

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This URI only drives handler discovery; gotoGooglePlay replaces it with the real link
        // before launching.
        intent.setData(Uri.parse(MARKET_URI));
        return intent;

    }

    public static boolean isAppStoreUrl(String url) {
        return isMarketUrl(url) || isGooglePlayUrl(url);
    }

    public static boolean isDownloadAPKUrl(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().endsWith(".apk");
    }

    /**
     * openBrowserUrl calls onFailed with "param is null!!" for a null url or context, or with the
     * exception message once both attempts fail, and calls onSucceed after a launch.
     */
    public interface BrowserOpneListener{

        public void onStart();

        public void onFailed(String error);

        public void onSucceed();
    }

}
