package utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.BaseActivity;
import app.ui.listeners.ViewToggleClickListener;

import prefs.PrefsWriter;

import util.DeviceUtils;

import ye.mtit.yfw.R;

/**
 * The app's screen helpers, over the device helpers of util.DeviceUtils; what app.ui.UiUtils
 * already does is handed on to it.
 */
public class UiUtils extends DeviceUtils {

    public static void restartActivity(Activity activity) {
        app.ui.UiUtils.restartActivity(activity);
    }

    public static void attachClickHintsToActivity(Activity activity) {
        app.ui.UiUtils.attachClickHintsToActivity(activity);
    }

    public static boolean isDarkMode(Context context) {
        return app.ui.UiUtils.isDarkMode(context);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        app.ui.UiUtils.setMargins(view, left, top, right, bottom);
    }

    /**
     * Fills the screen header (layout header_bar): the title, the back arrow, and with a listener
     * the help icon, unless "show_help_icon" is off. The help icon flips the click-hint mode.
     */
    public static class HeaderBinder {

        public static void bind(Activity activity, String title) {
            TextView titleView = activity.findViewById(R.id.header_title);
            if (titleView != null) {
                titleView.setText(title);
            } else {
                activity.setTitle(title);
            }
            View back = activity.findViewById(R.id.header_back);
            if (back != null) {
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.finish();
                    }
                });
            }
        }

        public static void bind(Activity activity, String title, BaseActivity.OnUnlockListener listener) {
            bind(activity, title);
            ImageView help = activity.findViewById(R.id.header_help);
            if (help == null) {
                return;
            }
            if (!PrefsWriter.getBoolean("show_help_icon", true)) {
                help.setVisibility(View.GONE);
                return;
            }
            help.setVisibility(View.VISIBLE);
            help.setImageResource(BaseActivity.lockShown ? R.drawable.ic_baseline_cancel : R.drawable.ic_baseline_help);
            help.setOnClickListener(new ViewToggleClickListener(help, activity, listener, 4));
        }

        public static void bindWithCallback(Activity activity, String title, BaseActivity.OnUnlockListener listener) {
            bind(activity, title, listener);
        }

        public static void bindWithListener(Activity activity, String title, BaseActivity.OnUnlockListener listener) {
            bind(activity, title, listener);
        }

        public static void bindTitle(Activity activity, String title) {
            bind(activity, title);
        }
    }
}
