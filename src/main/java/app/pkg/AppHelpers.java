/*
 * Static helpers with no state. Two hooks ask the running VPN service to reload, each with its own
 * reason string. A recursive delete clears a file or folder tree. A writer puts UTF-8 text into a
 * user-chosen document and reports failure by returning false instead of throwing.
 */
package app.pkg;

import android.content.Context;
import android.net.Uri;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import ye.mtit.yfw.service.YfwVpnService;

/**
 * App-wide helpers: the protection reloads after filter and DNS changes, and file writing and
 * deleting.
 */
public final class AppHelpers {

    // New filter lists change what is blocked, so a running protection reloads as on other rule
    // changes.
    public static void onFiltersDownloaded(Context context) {
        YfwVpnService.reload(context, "Filters downloaded");
    }

    // A DNS server test has ended; a running protection reloads so its session is checked again.
    public static void onDnsTestDone(Context context) {
        YfwVpnService.reload(context, "DNS test done");
    }

    // Deletes the file, or the folder and all it holds (the sent logs).
    public static void deleteRecursively(java.io.File file) {
        // listFiles returns null for a plain file or an unreadable folder, so the recursion stops
        // there and only the delete runs. Children are deleted first because a folder that still
        // has entries cannot be deleted.
        java.io.File[] files = file.listFiles();
        if (files != null) {
            for (java.io.File child : files) {
                deleteRecursively(child);
            }
        }
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }

    // Writes text to a document the user picked; false when it can't be opened or written.
    public static boolean writeToUri(Context context, Uri uri, String text) {
        // Mode "wt" truncates, so an existing document is replaced rather than appended to.
        // try-with-resources closes the stream even when the write throws.
        try (OutputStream out = context.getContentResolver().openOutputStream(uri, "wt")) {
            if (out == null) {
                return false;
            }
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
