package vendor.data.json.parser;

import android.util.Log;

import com.google.gson.Gson;

/**
 * JSON to object by field names, over Gson. Malformed JSON gives null.
 */
public class JsonParser2 {

    private static final Gson GSON = new Gson();

    public static <T> T parse(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            Log.e("JsonParser2", "parse failed", e);
            return null;
        }
    }
}
