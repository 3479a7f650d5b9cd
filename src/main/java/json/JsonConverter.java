/*
 * Wraps one Gson instance that turns objects into JSON text and back for a given class.
 */
package json;

import com.google.gson.Gson;

/**
 * Objects the app keeps in prefs as JSON (the user filter, DNS server entries), by field names.
 */
public class JsonConverter {

    public final Gson gson = new Gson();

    public final String toJson(Object value) {
        return gson.toJson(value);
    }

    /**
     * Takes the type first and the text second, the reverse of Gson.fromJson.
     */
    public final Object fromJson(Class<?> type, String json) {
        return gson.fromJson(json, type);
    }
}
