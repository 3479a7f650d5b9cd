/*
 * Plain holder filled from the update check. fileName and isDownloaded both derive the local APK's
 * name from versionName, so they agree on where a download lands.
 */
package app.update;

import android.content.Context;

import java.io.File;

/**
 * The server's answer to the update check: the latest version and where its APK is.
 */
public final class UpdateInfo {
    public int versionCode;
    public String versionName;
    public int length;
    public String url;
    public String message;

    // The name the APK is saved under in the app's external files.
    public final String fileName() {
        // For versionName 3.0.7 this gives YFW-3.0.7.apk.
        return "YFW-" + versionName + ".apk";
    }

    // True once the whole APK is in the app's external files.
    public final boolean isDownloaded(Context context) {
        File file = new File(context.getExternalFilesDir(null), fileName());
        // A file whose size differs from length, such as one cut off mid-download, counts as not
        // downloaded.
        return file.exists() && file.length() == length;
    }
}
