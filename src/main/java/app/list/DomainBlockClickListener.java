/*
 * Handles the block/unblock button on a log row: it looks up how the row's domain matches the host
 * filters for its scope, then flips that state. Any match other than the whitelist counts as
 * blocked. Unblocking deletes a user entry or adds the normalised domain to the whitelist;
 * blocking drops a whitelist entry or adds a user entry. On success it shows a toast naming the
 * destination and rebinds the log rows.
 */
package app.list;

import android.content.Context;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

import app.domain.DomainNormalizer;
import app.model.FilterManager;
import app.log.dao.LogEntry;
import app.ui.ToastHelper;
import utils.UiUtils;
import ye.mtit.yfw.R;

public final class DomainBlockClickListener implements View.OnClickListener {

    /**
     * Shared with the caller; onClick overwrites it with the state found before the toggle.
     */
    public final AtomicBoolean blocked;
    public final LogEntry entry;
    public final String                         domain;
    public final String                         scope;
    public final LogsAdapter                 adapter;

    public DomainBlockClickListener(LogsAdapter adapter,
                                    String domain, String scope,
                                    AtomicBoolean blocked,
                                    LogEntry entry) {
        this.adapter       = adapter;
        this.domain           = domain;
        this.scope     = scope;
        this.blocked   = blocked;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        Context mCtx = this.adapter.context;

        String matchResult = FilterManager.getInstance(mCtx)
                .matchFilterForHosts(this.domain, this.scope, true);
        if (matchResult != null) {
            // A non-null match other than "whitelist_id" means the domain is currently blocked.
            this.blocked.set(!matchResult.equals("whitelist_id"));
        } else {
            this.blocked.set(false);
        }

        final boolean isAdd;
        final boolean successful;

        if (this.blocked.get()) {
            // unblock: drop a user entry, otherwise allow the normalised domain temporarily
            FilterManager manager = FilterManager.getInstance(mCtx);
            String normalized = DomainNormalizer.normalize(this.domain);
            if (!UiUtils.isEmpty(normalized)) {
                String normalizedMatch = manager.matchFilterForHosts(normalized, this.scope, true);
                if (normalizedMatch != null) {
                    // A user-added entry is deleted, and success depends on that removal. Any
                    // other block is overridden with a whitelist entry, and clearPending runs only
                    // when the set actually changed.
                    if (normalizedMatch.equals("user_id")) {
                        manager.clearPending();
                        successful = manager.removeUserId(mCtx, normalized);
                    } else {
                        if (manager.whitelist.add(normalized)) {
                            manager.clearPending();
                        }
                        successful = true;
                    }
                } else {
                    successful = true;
                }
            } else {
                successful = true;
            }
            isAdd = false;
        } else {
            // block: end a temporary allowance, otherwise add a user entry
            FilterManager manager = FilterManager.getInstance(mCtx);
            String host = this.domain;
            if (host != null && !host.isEmpty()) {
                host = host.toLowerCase();
                if (host.startsWith("www.")) {
                    host = host.substring(4);
                }
            }
            // A match here is treated as a whitelist entry to drop; with no match, the host
            // becomes a new user entry.
            if (manager.matchFilterForHosts(host, this.scope, true) != null) {
                if (manager.whitelist.remove(host)) {
                    manager.clearPending();
                }
            } else {
                manager.addUserId(mCtx, host);
                manager.clearPending();
            }
            successful = true;
            isAdd = true;
        }

        // The unblock message depends on the match found before the change: "user_id" means a
        // permanent removal, anything else a temporary allowance.
        final int messageResId = isAdd
                ? R.string.domain_added_blocklist
                : matchResult != null && matchResult.equals("user_id")
                        ? R.string.domain_removed_blocklist
                        : R.string.tmp_domain_removed_blocklist;

        if (successful) {
            String msg = String.format(
                    mCtx.getString(messageResId),
                    this.entry.record.destination);
            ToastHelper.showToastText(mCtx, msg);
            int count = this.adapter.getItemCount();
            // Rebinds every row of the logs list, not just the tapped one.
            this.adapter.notifyItemRangeChanged(0, count);
        }
    }
}
