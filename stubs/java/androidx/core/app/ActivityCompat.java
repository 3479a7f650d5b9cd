// Stands in for androidx.core.app.ActivityCompat: the framework Activity call.
package androidx.core.app;

import android.app.Activity;

public final class ActivityCompat {

    public static void finishAffinity(Activity activity) {
        activity.finishAffinity();
    }
}
