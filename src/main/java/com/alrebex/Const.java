/*
 * Holds the SDK's shared settings: logging switches, request parameter names and versions,
 * preference keys, web view values and a day length in milliseconds. It also has one helper,
 * resolve, which can send requests for the three built-in service hosts to a different server.
 */
package com.alrebex;

/**
 * 常量统一处理
 */
public class Const {
    public static class LOG_CONFIG {
        /**
         * Follows the generated build flag, so it is false in this release build unless code
         * changes it at run time.
         */
        public static boolean debug = BuildConfig.DEBUG;//控制日志打印
        public static boolean onlineDebug = true; // 是否上报日志标志,false-不上报,true-上报
        public static boolean onlineThrowable = true; // 是否上报线上错误日志,false - 不上报,true - 上报
    }

    public static class Params {
        public static final int System = 1;
        public static final String REQ_TIMES = "req_times";
        public static final String SdkVersionName = "rsdk_2.1.10";
        public static final int SdkVersion = 2110;
    }

    public static class Config {

        public static final String RX_AD_URl = "http://stsdk.adsdk.example/sdk/v1";
        public static final String RSTANDARD_SETTING_URL = "http://stsetting.adsdk.example/ad/v1";
        public static final String RSDKAnalytics_URL = "http://sdk-stat.adsdk.example/sdk_analytics";

        /**
         * System property naming another server (e.g. "http://127.0.0.1:8089") for the three URLs
         * above: when set, their requests go there with the same paths.
         */
        public static final String SERVER_PROPERTY = "rxsdk.server";

        public static String resolve(String url) {
            String server = System.getProperty(SERVER_PROPERTY);
            if (server == null || server.isEmpty() || url == null) return url;
            for (String own : new String[]{RX_AD_URl, RSTANDARD_SETTING_URL, RSDKAnalytics_URL}) {
                String origin = own.substring(0, own.indexOf('/', "http://".length()));
                // The trailing "/" is required, so a host that only begins with a built-in host
                // name does not match.
                if (url.startsWith(origin + "/")) return server + url.substring(origin.length());
            }
            return url;
        }

    }

    public static class SP {
        public static final String SP_SDK = "sp_sdk";
        public static final String SP_SDK_IS_NEW_USER = "sp_sdk_is_new_user";
    }

    public static class WebKitConfig {

        /**
         * The field is mutable and volatile, so a value written on one thread is visible to
         * readers on other threads.
         */
        public static volatile String userAgent = "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 6 Build/LYZ28E) " +
                "AppleWebKit/537.36 (KHTML, like Gecko) " +
                "Chrome/61.0.3163.100 Mobile Safari/537.36";

        public static String RJS_ON_KIT_NAME = "_radsdk_inner_bridge_kit";

        public static final String ORIGIN_URL = "setting.adsdk.example";
    }

    public static class Common {
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000. It is computed in int arithmetic, which fits below the
         * int limit before widening to long.
         */
        public static final long ONE_DAY_MILLS = 24 * 60 * 60 * 1000;
    }

}
