/*
 * Wraps one shared Gson instance. toJson is static and goes through the mapper singleton, while
 * readValue is an instance method called on that same object.
 */
package app.pkg;

import com.google.gson.Gson;

/**
 * JSON of the API requests and answers, by field names.
 */
public final class JsonUtils {
    public static final JsonUtils mapper = new JsonUtils();
    /**
     * Gson instances are thread-safe, so this single instance can serve every caller.
     */
    public final Gson gson = new Gson();

    public static String toJson(Object value) {
        return mapper.gson.toJson(value);
    }

    // A body that is not JSON of that shape throws JsonSyntaxException.
    public final <T> T readValue(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
