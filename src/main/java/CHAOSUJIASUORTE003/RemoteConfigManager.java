package CHAOSUJIASUORTE003;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lannerix.app.App;
import com.oicye.infiniteclean.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

import app.push.TopOnConfig;

/**
 * The app's remote switches and TopOn config. No remote service is joined: the values come from
 * the defaults file res/xml/remote_config_defaults.xml (key/value entries). init() and
 * requestFetch() load it and then set the ready state to true.
 */
public class RemoteConfigManager {

    private static final String TAG = "RemoteConfigManager";
    private static final MutableLiveData<Boolean> readyState = new MutableLiveData<>();
    private static RemoteConfigManager instance;

    private Map<String, String> values;

    public static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    public static LiveData<Boolean> getReadyStateValue() {
        return readyState;
    }

    public void init() {
        load();
    }

    public void requestFetch() {
        load();
    }

    private void load() {
        synchronized (this) {
            values = readDefaults(App.getInstance());
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            readyState.setValue(true);
        } else {
            readyState.postValue(true);
        }
    }

    private synchronized String getString(String key) {
        if (values == null) {
            values = readDefaults(App.getInstance());
        }
        String value = values.get(key);
        return value == null ? "" : value;
    }

    private boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key).trim());
    }

    private static Map<String, String> readDefaults(Context context) {
        Map<String, String> map = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(R.xml.remote_config_defaults)) {
            String key = null;
            String value = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        map.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "reading the config defaults failed", e);
        }
        return map;
    }

    public TopOnConfig getToponConfig() {
        return TopOnConfig.create(getString("topon_config"));
    }

    public boolean isAdEnabled() {
        return getBoolean("is_ad");
    }

    public boolean isSplashEnabled() {
        return getBoolean("is_splash");
    }

    public boolean isLoopFunctionEnabled() {
        return getBoolean("is_loop_function");
    }

    public boolean isKa() {
        return getBoolean("is_ka");
    }

    public boolean isTw2() {
        return getBoolean("is_tw2");
    }

    public boolean isShowWidgetEnabled() {
        return getBoolean("is_show_widget");
    }

    public boolean isAutoClearInFirstLaunch() {
        return getBoolean("is_auto_clear_first_launch");
    }
}
