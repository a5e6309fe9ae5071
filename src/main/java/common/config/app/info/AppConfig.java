package common.config.app.info;

/**
 * The app's fixed store and contact details.
 */
public class AppConfig {

    public static String getFeedbackEmail() {
        return "feedback@example.com";
    }

    public static String getMarketUriPrefix() {
        return "market://details?id=";
    }

    public static String getMarketAppId() {
        return "com.oicye.infiniteclean";
    }
}
