package booster.kit.support.shared;

/**
 * Build-wide values for notification channels.
 */
public class AppEnv {
    /**
     * Appended to the notification channel ids; this build has one channel set, so it is empty.
     */
    public static String getChannelSuffix() {
        return "";
    }
}
