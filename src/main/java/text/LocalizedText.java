package text;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Turns a localized text from the filter server (an object of language keys) into the stored
 * string {"name":{"<lang>":...}} that the filter screens read back.
 */
public final class LocalizedText {

    public static String resolve(Object localized) {
        JsonObject stored = new JsonObject();
        stored.add("name", new Gson().toJsonTree(localized));
        return stored.toString();
    }
}
