package booster.app.core.util;

/**
 * The addresses of the app's privacy policy and user agreement pages (shipped in assets/), and the
 * time the user was last active in a screen.
 */
public class AppSettings {

    public static long lastActiveTime = 0L;

    public static void onUserActive() {
        lastActiveTime = System.currentTimeMillis();
    }

    public static String getPrivacyPolicyUrl() {
        return "file:///android_asset/privacy_policy.html";
    }

    public static String getUserAgreementUrl() {
        return "file:///android_asset/user_agreement.html";
    }
}
