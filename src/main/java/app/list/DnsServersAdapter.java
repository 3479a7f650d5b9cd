/*
 * Backs the DNS server list. servers is the visible subset of allServers, computed by
 * DnsServersFilter from visibleTypes and swapped in when the filter publishes. Each bound row
 * shows the server's URLs, origin, ping state, radio selection, category chips, and a background
 * and margins that depend on its position. runTests queues one Pinger per visible server through a
 * PingSessionManager that reports back to this adapter. Until a result arrives, the value 10_000
 * marks a ping field as not yet measured. The constructor sorts the input, reads the current DNS
 * choice and the visibility prefs, then runs an empty filter to fill servers.
 */
package app.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.ping.Pinger;
import app.ping.PingSession;
import app.ping.PingSessionManager;
import utils.UiUtils;
import blocklist.FilterList;
import app.dialog.ConfirmDialog;
import ordering.ResultComparator;
import prefs.PrefsWriter;
import sorting.SortComparator;
import ui.balloon.TaggedClickListener;
import viewholder.ServerViewHolder;
import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.settings.SettingsActivity;

public final class DnsServersAdapter extends RecyclerView.Adapter<ServerViewHolder> implements Filterable, PingSessionManager.PingManagerListener {

    /**
     * This is the caller's own list, sorted in place by the constructor and reordered again by the
     * filter on a sort_avg query.
     */
    public final ArrayList<FilterList> allServers;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Read by getItemCount and onBindViewHolder. It starts as a full copy of allServers and is
     * later replaced by each filter result.
     */
    public ArrayList<FilterList> servers;

    /**
     * These three margins come from 90, 15 and 10 dp. largeMargin goes under the last row,
     * mediumMargin on the other sides, and smallMargin around the filter chips.
     */
    public final int largeMargin;
    public final int mediumMargin;
    public final int smallMargin;
    public final ConfirmDialog.ServerSelectListener listener;

    /**
     * The server currently chosen in settings. A row's radio is checked when its server equals
     * this one.
     */
    public FilterList selected = null;
    public RecyclerView recyclerView;
    public TopSmoothScroller scroller;
    /**
     * Created lazily by the first runTests(start = true). While it is null, hasPendingTasks
     * returns false.
     */
    public PingSessionManager tester;
    public FilterList lastServer;
    /**
     * While this is false, a sort_avg filter pass ends with a toast.
     */
    public boolean hasSorted = false;
    /**
     * The scopes the filter keeps. The constructor always leaves at least one scope in it.
     */
    public final ArrayList<FilterList.ListScope> visibleTypes = new ArrayList<>();

    @SuppressLint("InflateParams")
    @Override
    @NonNull
    public final ServerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_servers, null);
        return new ServerViewHolder(view);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The scroller is built here because it needs a context, and it is created again on each
        // attach.
        this.recyclerView = recyclerView;
        scroller = new TopSmoothScroller(context);
    }

    @Override
    public final int getItemCount() {
        return servers.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull final ServerViewHolder holder, final int position) {
        //apply item data to view
        final FilterList server = servers.get(position);
        String tmpUrl = server.url;
        final SpannableString url = new SpannableString(tmpUrl);
        holder.urlView.setText(url);
        String tmpOrigin = server.origin.toString();
        holder.originView.setText(tmpOrigin);

        // Enabled servers show rateLimit, others show threshold. runTests resets both to 10_000,
        // so an exact 10_000 means nothing has been measured yet.
        double threshold = server.enabled ? server.rateLimit : server.threshold;

        if (threshold == 10_000) {

            // A nonzero rank means the test failed: -1 shows the timed-out text, and any other
            // nonzero value shows the error text.
            if (server.rank != 0) {
                String pingError = context.getString(server.rank != -1 ? R.string.error : R.string.timed_out);
                holder.pingView.setText(pingError);
                // While the row is hidden, the status area replaces the radio button.
                holder.statusContainer.setVisibility(server.hidden ? View.VISIBLE : View.INVISIBLE);
                holder.radioButton.setVisibility(server.hidden ? View.INVISIBLE : View.VISIBLE);
            } else {
                // The chosen value is 10_000 in this branch, so the text is the pending string
                // plus "..." when hidden, or empty otherwise.
                holder.pingView.setText((server.enabled ? server.rateLimit : server.threshold) == 10_000 ?
                        (server.hidden ? String.format("%s...", context.getString(R.string.pending)) : "") :
                        String.format(Locale.getDefault(), "%.0f ms", (server.enabled ? server.rateLimit : server.threshold)));
                // The status area stays visible while any ping session is still registered, for
                // every row and not only this one.
                holder.statusContainer.setVisibility(hasPendingTasks() ? View.VISIBLE : View.INVISIBLE);
                if (!hasPendingTasks()) {
                    holder.radioButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A measured value is rounded to whole milliseconds, so 42.6 becomes "43 ms".
            holder.pingView.setText((server.enabled ? server.rateLimit : server.threshold) == 10_000 ?
                    (server.hidden ? String.format("%s...", context.getString(R.string.pending)) : "") :
                    String.format(Locale.getDefault(), "%.0f ms", (server.enabled ? server.rateLimit : server.threshold)));
            holder.statusContainer.setVisibility(hasPendingTasks() ? View.VISIBLE : View.INVISIBLE);
            if (!hasPendingTasks()) {
                holder.radioButton.setVisibility(View.VISIBLE);
            }
        }

        holder.radioButton.setChecked(server.equals(selected));
        // The radio button gets a listener built with code 2 and this server.
        holder.radioButton.setOnClickListener(new TaggedClickListener(2, this, server));

        String name = server.name;
        holder.nameView.setText(name);
        holder.nameContainer.setVisibility(name.isEmpty() ? View.GONE : View.VISIBLE);

        // This uses the server's own selected flag, not the adapter's selected field, to decide
        // whether the body is expanded.
        holder.itemBody.setVisibility(server.selected ? View.VISIBLE : View.GONE);

        // The listener captures the position at bind time.
        holder.switchView.setOnClickListener(new AppSwitchListener(this, server, position, 1));

        holder.menuButton.setOnClickListener(new DnsServerMenuListener(this, position));

        FilterList.Category[] category = server.categories;
        // A null array is replaced on the model itself, so later reads of it always find an array.
        if (category == null) server.categories = category = new FilterList.Category[0];

        LinearLayout layout = holder.iconContainer;
        // Keeps the layout's first child and drops the chips added by an earlier bind of this
        // recycled holder, so chips don't pile up.
        View firstView = layout.getChildAt(0);
        layout.removeAllViews();
        layout.addView(firstView, 0);

        // The array is copied into a list so that sorting doesn't reorder the model's own array.
        List<FilterList.Category> categories = new ArrayList<>(Arrays.asList(category));
        Collections.sort(categories, new ResultComparator(1));
        for (FilterList.Category c : categories) {
            try {
                View iconView = inflater.inflate(R.layout.fragment_dns_item, null);
                ImageView image = iconView.findViewById(R.id.icon);
                TextView desc = iconView.findViewById(R.id.desc);
                // Only the six listed categories add a chip. Any other value is inflated but never
                // added.
                switch (c) {
                    case AdBlocking:
                        image.setImageResource(R.drawable.vector_ad);
                        desc.setText(R.string.block_ads_trackers);
                        layout.addView(iconView);
                        break;
                    case Privacy:
                        image.setImageResource(R.drawable.vector_privacy);
                        desc.setText(R.string.block_privacy);
                        layout.addView(iconView);
                        break;
                    case Security:
                        image.setImageResource(R.drawable.vector_security);
                        desc.setText(R.string.block_security);
                        layout.addView(iconView);
                        break;
                    case Uncensored:
                        image.setImageResource(R.drawable.vector_world);
                        desc.setText(R.string.block_uncensored);
                        layout.addView(iconView);
                        break;
                    case ParentalControl:
                        image.setImageResource(R.drawable.vector_parental);
                        desc.setText(R.string.block_parental);
                        layout.addView(iconView);
                        break;
                    case GamblingDrugsAlc:
                        image.setImageResource(R.drawable.vector_other);
                        desc.setText(R.string.block_others);
                        layout.addView(iconView);
                        break;
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }

        if (server.categories == null) server.categories = new FilterList.Category[0];
        // The whole container is hidden when there are no categories, even though it still holds
        // its first child.
        holder.iconContainer.setVisibility(server.categories.length == 0 ? View.GONE : View.VISIBLE);
        holder.primaryUrlView.setText(server.primaryUrl);
        holder.secondaryUrlView.setText(server.secondaryUrl);
        // Only the secondary URL is hidden when empty; the tertiary and quaternary views stay
        // visible.
        holder.secondaryUrlView.setVisibility(server.secondaryUrl.isEmpty() ? View.GONE : View.VISIBLE);
        holder.tertiaryUrlView.setText(server.tertiaryUrl);
        holder.quaternaryUrlView.setText(server.quaternaryUrl);
        holder.localMark.setVisibility(server.local ? View.VISIBLE : View.GONE);

        // Every row except the last gets a divider.
        holder.divider.setVisibility(position != (getItemCount() - 1) ? View.VISIBLE : View.GONE);

        int bg;
        int count = getItemCount();
        // With 3 rows the backgrounds are item_top, item_middle and item_bottom. A single row gets
        // item_top_bottom.
        if (position == 0) {
            // single item, round on both sides
            if (count == 1) bg = R.drawable.item_top_bottom;
            else bg = R.drawable.item_top;
        } else if (position == count - 1) {
            bg = R.drawable.item_bottom;
        } else {
            bg = R.drawable.item_middle;
        }
        View itemView = holder.itemView;
        itemView.setBackgroundResource(bg);
        holder.itemBody.setBackgroundResource(position == (getItemCount() - 1) ? R.drawable.item_bottom_body : R.drawable.item_middle_body);
        int small = mediumMargin;
        // Only the first row gets a top margin and only the last row gets the large bottom margin.
        // With 3 rows, row 0 gets 15 dp on top and row 2 gets 90 dp below.
        UiUtils.setMargins(itemView, small, position == 0? small : 0, small, position == getItemCount() - 1? largeMargin : 0);
    }

    /**
     * True while the manager still has any session registered.
     */
    public final boolean hasPendingTasks() {
        if (tester == null) return false;
        return !tester.sessions.isEmpty();
    }

    /**
     * With start true, each visible server is reset to unmeasured with rank 0, its enabled flag is
     * set to restore, it is marked hidden (pending), and a ping is queued. time is parsed as an
     * integer once per server, so a non-numeric value fails each server through the catch below.
     * With start false, every registered session is stopped.
     */
    public final void runTests(String time, boolean start, boolean restore) {
        if (start) {
            if (tester == null) tester = new PingSessionManager(context, this);
            PingSessionManager manager = tester;
            int count = getItemCount();
            try {
                // The pool is sized to the visible count so all the pings can run at once. If this
                // fails, the failure is logged and the pings are still queued.
                manager.limiter.setPoolSize(count);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            for (FilterList item : servers) {
                item.threshold = (double) 10_000;
                item.rateLimit = (double) 10_000;
                item.limit = (double) 10_000;
                item.rank = 0;
                item.enabled = restore;
                item.hidden = true;
                PingSessionManager pinger = tester;
                try {
                    // random 15 character key for this ping session
                    StringBuilder builder = new StringBuilder(15);
                    for (int i = 0; i < 15; i++) {
                        // Each character comes from a 36-character alphabet, picked with
                        // nextInt(36) (0 to 35).
                        builder.append("0123456789qwertyuiopasdfghjklzxcvbnm".charAt(pinger.random.nextInt(36)));
                    }
                    String sessionId = builder.toString();
                    // getByName may block for a hostname lookup. A host it can't resolve throws
                    // and is handled by the catch below.
                    String addr = item.collectUrls(true).get(0);
                    Pinger session = new Pinger(InetAddress.getByName(addr), Integer.parseInt(time),
                            new PingSession(pinger, item, sessionId));
                    // The session is registered before it is executed, so hasPendingTasks already
                    // sees it during the refresh below.
                    pinger.sessions.put(sessionId, session);
                    pinger.limiter.execute(session);
                } catch (Exception e) {
                    // A server that could not be queued is no longer pending, and only its row is
                    // refreshed. The cast requires the manager's listener to be a
                    // DnsServersAdapter.
                    item.hidden = false;
                    PingSessionManager.PingManagerListener pingListener = pinger.listener;
                    if (pingListener != null) {
                        DnsServersAdapter adapter = (DnsServersAdapter) pingListener;
                        adapter.notifyItemChanged(adapter.servers.indexOf(item));
                    }
                }
            }
            // A full refresh after queueing shows the pending state on every row at once.
            notifyDataSetChanged();
        } else {
            PingSessionManager manager = tester;
            if (manager != null) {
                for (Pinger session : manager.sessions.values()) {
                    session.stopPinger();
                }
            }
        }
    }

    @NonNull
    @Override
    public final Filter getFilter() {
        // Each call returns a new filter bound to this adapter.
        return new DnsServersFilter(this);
    }

    public DnsServersAdapter(Context context, ArrayList<FilterList> servers, ConfirmDialog.ServerSelectListener listener) {
        // This sorts the caller's list in place. allServers then keeps that same list, while
        // servers gets a copy of it.
        Collections.sort(servers, new SortComparator(1));
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.allServers = servers;
        this.servers = new ArrayList<>(servers);
        this.listener = listener;
        selected = SettingsActivity.getUserDns();
        largeMargin = UiUtils.dpToPx(context, 90.0);
        mediumMargin = UiUtils.dpToPx(context, 15.0);
        smallMargin = UiUtils.dpToPx(context, 10.0);

        // Both prefs default to true. If both are off, both scopes are added back, so scope
        // filtering alone never empties the list.
        boolean showPublic = PrefsWriter.getBoolean("dns_show_public", true);
        if (showPublic) visibleTypes.add(FilterList.ListScope.Public);
        FilterList.ListScope customScope = FilterList.ListScope.Custom;
        boolean showCustom = PrefsWriter.getBoolean("show_dns_custom", true);
        if (showCustom) visibleTypes.add(customScope);
        if (visibleTypes.isEmpty()){
            visibleTypes.add(FilterList.ListScope.Public);
            visibleTypes.add(customScope);
        }

        // Filtering runs asynchronously, so servers holds the full copy until publishResults
        // replaces it.
        Filter filter = getFilter();
        filter.filter("");
    }
}
