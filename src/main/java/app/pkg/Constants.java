package app.pkg;

import android.content.Context;

import ye.mtit.yfw.service.YfwVpnService;

/**
 * App-wide helpers that R8 merged into one class.
 */
public final class Constants {

    // New filter lists change what is blocked, so a running protection reloads as on other rule
    // changes.
    public static void onFiltersDownloaded(Context context) {
        YfwVpnService.reload(context, "Filters downloaded");
    }
}
