/*
 * A filter list's row data with helpers: the user's own list comes from prefs or a default, titles
 * and descriptions pick a language from stored JSON, and identity rests on the id alone, so copies
 * of one list count as the same.
 */
package app.filter;

import android.content.Context;

import json.JsonConverter;

import org.json.JSONObject;

import prefs.PrefsWriter;

import ye.mtit.yfw.R;

/**
 * A filter list: one row of table FilterList. Two rules are equal when their ids are, as a sync
 * finds the stored copy of a list by id.
 */
public class FilterRule {
    public String id;
    public String name;
    public String desc;
    public long lastUpdate;
    public boolean enabled;
    public boolean notifyEnabled;
    public boolean visible;
    public String category;
    // Number of domains in the list (column amount).
    public int count;
    public boolean expanded;

    public FilterRule() {
    }

    /**
     * count and expanded are left at 0 and false.
     */
    public FilterRule(String id, String name, String desc, long lastUpdate, boolean enabled, boolean notifyEnabled,
                      boolean visible, String category) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.lastUpdate = lastUpdate;
        this.enabled = enabled;
        this.notifyEnabled = notifyEnabled;
        this.visible = visible;
        this.category = category;
    }

    /**
     * The user's own rules (pref "user_id") as a list, kept as JSON under "user_filter"; on first
     * use it is on, with notifications off.
     */
    public static FilterRule userFilter(Context context) {
        String json = PrefsWriter.getString("user_filter", null);
        // The stored JSON holds the whole rule, so a saved user list keeps its own enabled and
        // notify settings instead of the defaults below.
        if (json != null) {
            return (FilterRule) new JsonConverter().fromJson(FilterRule.class, json);
        }
        // Default: empty description, update time 0, visible, and no category.
        return new FilterRule("user_id", context.getString(R.string.customFilter), "", 0, true, false, true, null);
    }

    public String getTitle(String lang) {
        return localized(name, lang);
    }

    public String getDescription(String lang) {
        return localized(desc, lang);
    }

    /**
     * Texts from the server are stored as {"name":{"<lang>":...}} (text.LocalizedText): the
     * language's text, else the English one, else the stored string as it is.
     */
    public static String localized(String stored, String lang) {
        try {
            // Example: {"name":{"en":"Ads","de":"Werbung"}} with lang "de" gives "Werbung", with
            // "fr" gives "Ads"; a plain string such as "Ads" fails to parse and comes back
            // unchanged.
            JSONObject texts = new JSONObject(stored).getJSONObject("name");
            if (lang != null && texts.has(lang)) {
                return texts.getString(lang);
            }
            if (texts.has("en")) {
                return texts.getString("en");
            }
        } catch (Exception e) {
        }
        return stored;
    }

    @Override
    public boolean equals(Object o) {
        // A rule without an id equals nothing, not even itself, while equal ids match whatever the
        // other fields hold.
        return o instanceof FilterRule && id != null && id.equals(((FilterRule) o).id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids hash alike, and a missing id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
