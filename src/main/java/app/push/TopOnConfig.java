/*
 * Holds ad settings parsed from a JSON string: an app ID and key plus placement IDs for
 * interstitial, native, video, splash, banner and reward ads. Each field starts as an empty string
 * rather than null.
 */
package app.push;

import vendor.data.json.parser.JsonParser2;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * Keeps the class and its field names from being removed or renamed by code shrinking, so they
 * still line up with the JSON keys when parsed.
 */
@Keep
public class TopOnConfig {
    private String app_id = "";
    private String app_key = "";
    private String placement_id_inter = "";
    private String placement_id_native = "";
    private String placement_id_video = "";
    private String placement_id_splash = "";
    private String placement_id_banner = "";
    private String placement_id_reward = "";

    /**
     * A null or empty string returns null without calling the parser; any other text returns
     * whatever JsonParser2 builds from it.
     */
    public static TopOnConfig create(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        TopOnConfig config = JsonParser2.parse(s, TopOnConfig.class);
        return config;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getPlacement_id_banner() {
        return placement_id_banner;
    }

    public String getPlacement_id_inter() {
        return placement_id_inter;
    }

    public String getPlacement_id_native() {
        return placement_id_native;
    }

    public String getPlacement_id_reward() {
        return placement_id_reward;
    }

    public String getPlacement_id_splash() {
        return placement_id_splash;
    }

    public String getPlacement_id_video() {
        return placement_id_video;
    }

    /**
     * This is the only setter; every other field is filled only by parsing.
     */
    public void setPlacement_id_video(String placement_id_video) {
        this.placement_id_video = placement_id_video;
    }
}
