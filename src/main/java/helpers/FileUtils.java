/*
 * Helpers for a document the user picked by Uri: writing text into it, and finding a file-system
 * path to show for it.
 */
package helpers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class FileUtils {

    // Replaces the file's content with the text. A failed write is only logged: the export job
    // calls this without a catch.
    public static void writeFile(Context context, Uri file, String text) {
        // Mode "wt" truncates first, so shorter text leaves no tail of the old content;
        // try-with-resources closes the stream even when write throws.
        try (OutputStream out = context.getContentResolver().openOutputStream(file, "wt")) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A path the user can find the file under: the file's own path, or for a document on the
     * device's shared storage that path; null when it has none.
     */
    public static String getPath(Context context, Uri file) {
        if ("file".equals(file.getScheme())) {
            return file.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, file)) {
            // Splits at the first colon only: an id "primary:Download/list.txt" gives id[1]
            // "Download/list.txt", and later colons stay in the path.
            String[] id = DocumentsContract.getDocumentId(file).split(":", 2);
            if (id.length == 2 && "primary".equalsIgnoreCase(id[0])) {
                return Environment.getExternalStorageDirectory() + "/" + id[1];
            }
        }
        return null;
    }
}
