// Stands in for androidx.core.content.ContextCompat (minified d0.a_2): a = getColor,
// c = startForegroundService.
package d0;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class a_2 {

    public static int a(Context context, int id) {
        return context.getColor(id);
    }

    public static void c(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
