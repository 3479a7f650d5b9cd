package app.ping;

import app.list.DnsServersAdapter;

import android.content.Context;
import android.view.View;

import blocklist.FilterList;

import app.pkg.AppHelpers;

import app.dialog.ConfirmDialog;

import java.security.SecureRandom;
import java.util.HashMap;

import limits.Limits;

import ye.mtit.yfw.ui.activity.DnsServersActivity;

public final class PingSessionManager {
    public interface PingManagerListener {}

    public final SecureRandom random = new SecureRandom();
    public final Context context;
    public final PingSessionManager.PingManagerListener listener;
    public final HashMap<String, Pinger> sessions = new HashMap<>();
    public final Limits.Limiter limiter;

    public PingSessionManager(final Context context, final DnsServersAdapter listener) {
        Limits.Limiter limiter = new Limits.Limiter();
        limiter.setLimit(10);
        this.limiter = limiter;
        this.context = context;
        this.listener = listener;
    }

    public final void finishSession(final String host, final FilterList stats) {
        // Only the first finish for a host takes effect; later ones find no session.
        Pinger session = sessions.remove(host);
        PingSessionManager.PingManagerListener li = listener;
        if (li != null && session != null) {
            // A server's row becomes visible once its ping has finished.
            stats.hidden = false;
            // Last session done: resort by average, reset the scan button, reload the protection.
            if (sessions.isEmpty()) {
                DnsServersAdapter adapter = (DnsServersAdapter)li;
                new app.list.DnsServersFilter(adapter).filter("sort_avg"); // re-apply the sort by average time
                ConfirmDialog.ServerSelectListener listener = adapter.listener;
                if(listener != null)  {
                    DnsServersActivity act = (DnsServersActivity)listener;
                    act.scanButton.setVisibility(View.GONE);
                    act.scanButton.setEnabled(true);
                }
                AppHelpers.onDnsTestDone(context);
                System.gc();
            } else {
                DnsServersAdapter adapter = (DnsServersAdapter)li;
                int pos = adapter.servers.indexOf(stats);
                // Sessions remain, so only this server's row is redrawn.
                adapter.notifyItemChanged(pos);
            }
        }
    }
}
