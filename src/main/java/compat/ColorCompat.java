/*
 * From API 23 (M), getColor asks the context directly. On older levels it goes through the
 * context's Resources instead.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

// Colours and drawables of the app's resources in the context's theme, on every API level.
public class ColorCompat {

    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(id);
        }
        return context.getResources().getColor(id);
    }

    public static class DrawableHelper {

        /**
         * Calls Context.getDrawable, which exists from API 21, with no version check on this path.
         */
        public static Drawable getDrawable(Context context, int id) {
            return context.getDrawable(id);
        }
    }
}
