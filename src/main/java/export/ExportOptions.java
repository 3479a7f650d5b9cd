/*
 * Immutable bundle of export settings, whose serialized text is built once in the constructor.
 */
package export;

import android.net.Uri;

/**
 * What an export job writes: the logs of app source (-200 for all apps) from the last days days
 * (0 for all), into file.
 */
public final class ExportOptions {
    public final int source;
    public final Uri file;
    public final int days;
    // The same three values as one text, for the job's extras.
    public final String serialized;

    public ExportOptions(int source, Uri file, int days) {
        this.source = source;
        this.file = file;
        this.days = days;
        // source -200 and days 7 give -200|7| followed by the Uri's text. A null file appears as
        // null.
        this.serialized = source + "|" + days + "|" + file;
    }
}
