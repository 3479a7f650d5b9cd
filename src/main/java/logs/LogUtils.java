/*
 * Joins the files under the external cache's logs folder into one string.
 */
package logs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import ye.mtit.yfw.app.App;

public class LogUtils {

    /**
     * The app's own saved logs (the crash reports in externalCacheDir/logs/, oldest first), one
     * after the other; empty when there are none.
     */
    public static String getLogs() {
        StringBuilder logs = new StringBuilder();
        // listFiles returns null when the folder is missing or cannot be read, which the check
        // below treats as no logs.
        File[] files = new File(App.getInstance().getExternalCacheDir(), "logs").listFiles();
        if (files != null) {
            // Files sort by path, so the order follows their file names.
            Arrays.sort(files);
            for (File file : files) {
                try {
                    logs.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // A file that fails to read is skipped; the others are still appended.
                    e.printStackTrace();
                }
            }
        }
        return logs.toString();
    }
}
