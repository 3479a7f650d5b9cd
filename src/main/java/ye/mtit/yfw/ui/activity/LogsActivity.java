/*
 * Shows the connection log list with a date header, a fast scroller, optional pull-to-refresh and
 * a sliding bottom panel that holds either filter chips or stats views. onCreate wires every view
 * and listener and builds a LogsAdapter, pre-filtered to one app when the launching intent carries
 * an EXTRA_UID string; onNewIntent later reapplies that filter or reloads everything on the same
 * adapter. The UID lives in the appUid field of the ConnectionFilter.Application constant, so it
 * is process-wide state shared by every user of that constant. Back presses unwind in order: the
 * panel, then the search view, then a UID filter added after launch, and only then the activity
 * itself.
 */
package ye.mtit.yfw.ui.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.AppGlobals;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.WindowDecorActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FilterCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import clicks.ClickListener;
import handlers.FocusChangeListener;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.google.android.flexbox.FlexboxLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.model.FilterManager;

import utils.UiUtils;
import app.ui.FastScrollHandler;
import app.ui.ViewAnimUtil;
import app.ui.base.BaseActivity;
import app.ui.base.NavigationBaseActivity;

import app.ui.listeners.LogsMultiClickListener;
import app.ui.listeners.LogsPanelStateListener;
import app.ui.listeners.LogsLinesClickListener;
import app.ui.listeners.LogsRefreshClickListener;
import app.ui.listeners.LogsSearchListener;
import app.ui.listeners.MultiActionClickListener;
import app.ui.listeners.ActivityClickListener;

import app.list.LogsAdapter;

import prefs.AppPrefs;

import refresh.RefreshHandler;

import java.util.Calendar;

import host.LogsHost;

import ye.mtit.yfw.R;

public class LogsActivity extends NavigationBaseActivity implements LogsHost, BaseActivity.OnUnlockListener {

    /**
     * Registered with FilterManager only when AppGlobals.logsFilter is set; onDestroy clears it
     * under the same condition.
     */
    public final FilterManager.UpdateListener statusListener = new LogsUpdateListener(this);
    public TextView titleText;
    public LinearLayout domainBlockedArea;
    public TextView domainBlockedDesc;
    public TextView blockedConnectionsText;
    public TextView todayConnectionsText;
    public TextView totalConnectionsText;
    public LinearLayout otherIpsArea;
    public TextView otherIpsTitle;
    public TextView otherIpsText;
    public TextView otherAppsTitle;
    public RecyclerView otherConnectionsList;
    public RecyclerView otherAppsList;
    public SlidingUpPanelLayout slidingLayout;
    public ClipboardManager clipboardManager;
    public LogsAdapter logsAdapter;
    public FlexboxLayout dateFilterLayout;
    public SearchView searchView;
    public ImageView addDateButton;
    public DatePickerDialog datePickerDialog;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set only in onCreate, from the launching intent; onNewIntent never changes it, so a UID
     * filter added through a later intent is still treated as removable by back.
     */
    public boolean filteredByUid = false;

    /**
     * showHome switches DISPLAY_SHOW_HOME on or off. DISPLAY_HOME_AS_UP is passed with a zero
     * value whatever showHome is.
     */
    public final void setHomeUpEnabled(boolean showHome) {
        // Setup action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The cast assumes the support action bar is a WindowDecorActionBar; any other
            // implementation would throw ClassCastException here.
            WindowDecorActionBar appcompatAction = (WindowDecorActionBar) actionBar;
            final int options = showHome ? ActionBar.DISPLAY_SHOW_HOME : 0;
            // The second argument is a mask, so only the DISPLAY_SHOW_HOME bit changes and the
            // other display options keep their current values.
            appcompatAction.setDisplayOptions(options, ActionBar.DISPLAY_SHOW_HOME);
            appcompatAction.setDisplayOptions(0, ActionBar.DISPLAY_HOME_AS_UP);
        }
    }

    @Override
    public final void onUnlocked() {
        // Depends on the shared BaseActivity.lockShown flag: when it is set the screen keeps its
        // state and only gets click hints attached, otherwise the whole activity is restarted.
        if (BaseActivity.lockShown) {
            UiUtils.attachClickHintsToActivity(this);
        } else {
            UiUtils.restartActivity(this);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request code 878 with RESULT_OK is handled here, by redrawing every row; any other
        // combination is passed to the superclass.
        if (requestCode == 878 && resultCode == RESULT_OK) {
            // Refresh
            logsAdapter.notifyDataSetChanged();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        // The checks run from the most recently opened layer outward, so one back press closes at
        // most one thing; a null panel or search view skips its check.
        if (slidingLayout != null && slidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            // Close sliding layout
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (searchView != null && !searchView.isIconified()) {
            // Close search view
            searchView.onActionViewCollapsed();
            // Collapsing the search view is followed by restoring the home display option that was
            // switched off when the search opened.
            setHomeUpEnabled(true);
        } else if (!filteredByUid && logsAdapter != null
                && logsAdapter.filters.contains(ConnectionFilter.Application)) {
            // Remove UID filter
            logsAdapter.applyFilter(ConnectionFilter.Application);
        } else {
            // Finish activity
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // The superclass runs first so the layout and action bar exist before the findViewById
        // calls below.
        super.onCreate(savedInstanceState);

        // Setup header stuff
        UiUtils.HeaderBinder.bind(this, getString(R.string.title_logs), this);

        // Enforce lock
        enforceLock(3, AppPrefs.isPageLocked("logs"));

        // Setup Clipboard manager
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // Get intent data
        String uid = getIntent().getStringExtra("EXTRA_UID");

        // Setup adapter
        if (uid != null && !uid.isEmpty()) {
            // Adapter with UID filter
            filteredByUid = true;
            // A non-numeric EXTRA_UID makes parseInt throw NumberFormatException. The UID is
            // stored on the enum constant before the adapter is built with that constant as its
            // starting filter.
            ConnectionFilter.Application.appUid = Integer.parseInt(uid);
            logsAdapter = new LogsAdapter(this, this, ConnectionFilter.Application);
        } else {
            // Adapter with normal filter
            logsAdapter = new LogsAdapter(this, this, null);
        }

        // Setup RecyclerView
        RecyclerView logsList = findViewById(R.id.mApps);
        // A vertical linear layout puts the first attached child at the top, which is the child
        // DateHeaderScrollListener reads the date tag from.
        logsList.setLayoutManager(new LinearLayoutManager(
                LinearLayoutManager.VERTICAL));

        // Disable item animations
        logsList.setItemAnimator(null);
        // Item animations are turned off before the adapter is attached, so the first load is
        // already drawn without them.
        logsList.setAdapter(logsAdapter);

        // Add date header Header view and set RecyclerView scroll listener
        TextView dateHeader = findViewById(R.id.connection_date_time_header_txt);
        // The header TextView is shared with the listener, which switches its visibility while
        // scrolling.
        logsList.addOnScrollListener(new DateHeaderScrollListener(dateHeader));

        // Setup empty view
        findViewById(R.id.empty).setVisibility(View.GONE);

        // Setup fast scroller
        FastScroller mFastScroll = findViewById(R.id.fastScroll);
        // Fades the fast scroller out with a zero argument before it is bound to the list, so it
        // starts hidden.
        ViewAnimUtil.fadeOut(mFastScroll, 0, true);
        mFastScroll.setRecyclerView(logsList);

        // Setup fast scroller auto hide handler
        FastScrollHandler fastScrollHandler = new FastScrollHandler(mFastScroll);
        // Adds the handler straight into the fast scroller's own scroll-listener list, so it is
        // told about the same scroll events the scroller gets.
        mFastScroll.scrollListener.listeners.add(fastScrollHandler);

        // Exactly one of the two branches runs: with logsFilter set, updates arrive through
        // FilterManager and swipeRefresh stays null; without it, pull-to-refresh is the way to
        // reload.
        if (AppGlobals.logsFilter) {
            // Listen for filter updates
            FilterManager.getInstance(LogsActivity.this).updateListener = statusListener;
        } else {
            // Setup SwipeRefreshLayout
            swipeRefresh = findViewById(R.id.swipeRefreshLayout);
            swipeRefresh.setEnabled(true);
            swipeRefresh.setColorSchemeResources(R.color.colorAccent);
            swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.backgroundCardView);
            // The RefreshHandler gets this activity and the value 5, and is the only refresh path
            // set up when logsFilter is off.
            swipeRefresh.setOnRefreshListener(new RefreshHandler(this, 5));
        }

        // *** Setup sliding panel ***
        slidingLayout = findViewById(R.id.sliding_layout);
        // Touch is off from the start so the panel only moves through code, for example when the
        // filter menu item expands it.
        slidingLayout.setTouchEnabled(false);
        LogsPanelStateListener panelStateListener = new LogsPanelStateListener(this);
        // The add is made while holding the listener list's own monitor, so it cannot interleave
        // with other code that locks the same list.
        synchronized (slidingLayout.mPanelSlideListeners) {
            slidingLayout.mPanelSlideListeners.add(panelStateListener);
        }

        // *** Filters ***
        // Setup Date filter chip layout
        dateFilterLayout = findViewById(R.id.dateFilter);

        // Setup blank areas click listeners
        findViewById(R.id.blankArea1).setOnClickListener(new LogsLinesClickListener(this, 0));
        // The two blank areas get different listener types: blankArea1 a LogsLinesClickListener
        // with 0, blankArea2 a ClickListener with 3.
        findViewById(R.id.blankArea2).setOnClickListener(new ClickListener(this, 3));

        // Setup close filter button
        View closeFilter = findViewById(R.id.closeFilter);
        closeFilter.setOnClickListener(new LogsRefreshClickListener(this, 0));

        // Setup close stats button
        View closeStats = findViewById(R.id.closeStats);
        closeStats.setOnClickListener(new ActivityClickListener(this, 6));

        // Setup filters buttons chip
        findViewById(R.id.allowed).setOnClickListener(new MultiActionClickListener(this, ConnectionFilter.Allowed, findViewById(R.id.allowed), 1));
        // Every chip gets a MultiActionClickListener holding its own filter constant, the chip
        // view itself and the value 1.
        findViewById(R.id.blocked).setOnClickListener(new MultiActionClickListener(this, ConnectionFilter.Blocked, findViewById(R.id.blocked), 1));
        findViewById(R.id.wifi).setOnClickListener(new MultiActionClickListener(this, ConnectionFilter.Wifi, findViewById(R.id.wifi), 1));
        findViewById(R.id.mobile).setOnClickListener(new MultiActionClickListener(this, ConnectionFilter.Mobile, findViewById(R.id.mobile), 1));
        findViewById(R.id.roaming).setOnClickListener(new MultiActionClickListener(this, ConnectionFilter.Roaming, findViewById(R.id.roaming), 1));

        // Setup date picker dialog
        final Calendar now = Calendar.getInstance();
        // The calendar is captured once here, so the date picker listener keeps the time the
        // activity was created, not the time of the click.
        now.setTimeInMillis(System.currentTimeMillis());
        addDateButton = findViewById(R.id.addDate);
        addDateButton.setOnClickListener(new LogsMultiClickListener(0, this, now));

        // *** Stats ***
        // Get stats views
        titleText = findViewById(R.id.title);
        // The stats views are only looked up here; their fields are filled in elsewhere.
        domainBlockedArea = findViewById(R.id.domainBlockedArea);
        domainBlockedDesc = findViewById(R.id.domainBlockedDesc);
        totalConnectionsText = findViewById(R.id.totalConnections);
        todayConnectionsText = findViewById(R.id.todayConnections);
        blockedConnectionsText = findViewById(R.id.blockedConnections);

        otherIpsArea = findViewById(R.id.otherIPsArea);
        otherIpsTitle = findViewById(R.id.otherIPsTitle);
        otherIpsText = findViewById(R.id.otherIPs);

        otherAppsTitle = findViewById(R.id.otherAppsTitle);

        // Recycler view - other conns
        otherConnectionsList = findViewById(R.id.otherConnections);
        otherConnectionsList.setItemAnimator(null);
        // The other-connections list uses the same vertical, non-animated setup as the main list.
        otherConnectionsList.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));

        // Setup recycler view - other apps
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the display metrics so the number of app columns can be fitted to the screen
        // width.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        otherAppsList = findViewById(R.id.otherApps);
        otherAppsList.setItemAnimator(null);

        int marginPxTotal = UiUtils.dpToPx(this, 30.0);
        int itemWidthPx = UiUtils.dpToPx(this, 45.0);
        // Integer division rounds down to whole columns; for example, if the two dpToPx calls
        // return 90 and 135 on a 1080-pixel-wide display, (1080 - 90) / 135 gives 7 columns.
        int numItems = (displayMetrics.widthPixels - marginPxTotal) / itemWidthPx;
        otherAppsList.setLayoutManager(new GridLayoutManager(numItems));
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_logs, menu);

        // Show export item for Marshmallow & up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The export item is visible only from API 23 (M) upward and hidden on older releases.
            menu.findItem(R.id.action_export).setVisible(true);
        } else {
            menu.findItem(R.id.action_export).setVisible(false);
        }

        // Setup search view
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // The query field is looked up by ID inside the SearchView so its text and hint colours
        // can be set to white shades.
        TextView searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(getResources().getColor(R.color.white));
        searchText.setHintTextColor(getResources().getColor(R.color.white24));

        // Fix search view style
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // Update search view hint
        String searchHint = getString(R.string.search_hint_logs);
        // The shown hint is the string resource with "..." appended.
        searchView.setQueryHint(searchHint + "...");

        // Set SearchView listeners
        searchView.setOnCloseListener(new FilterCallback(this, 7));
        // Close, search-click, focus and query-text events each get their own listener, and all of
        // them hold this activity.
        searchView.setOnSearchClickListener(new LogsRefreshClickListener(this, 1));
        searchView.setOnQueryTextFocusChangeListener(new FocusChangeListener(this, 1));
        searchView.setOnQueryTextListener(new LogsSearchListener(this));

        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Cancel ongoing task
        if (logsAdapter != null && logsAdapter.currentTask != null) {
            // Only sets the cancelled flag on the running task; the task itself must check the
            // flag to stop.
            logsAdapter.currentTask.cancelled = true;
        }

        // Remove listener
        if (AppGlobals.logsFilter)
            FilterManager.getInstance(LogsActivity.this).updateListener = null;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Re-apply filters, if adapter is created
        if (logsAdapter != null) {
            // The adapter is reused rather than rebuilt, so an intent that arrives before onCreate
            // has made the adapter is ignored.
            String uid = intent.getStringExtra("EXTRA_UID");

            if (uid != null && !uid.isEmpty()) {
                // Set type to application (UID)
                logsAdapter.defaultTime = System.currentTimeMillis();
                // Updates the shared appUid on the enum constant before the filter is added, so
                // the new UID is already there when addFilter runs.
                ConnectionFilter.Application.appUid = Integer.parseInt(uid);
                logsAdapter.addFilter(ConnectionFilter.Application);
            } else {
                // Show all logs
                logsAdapter.loadLogs(0, 99, 1);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finish activity on back button pressed
            finish();
        } else if (item.getItemId() == R.id.action_filter) {
            // Without an adapter, choosing the filter item does nothing beyond the superclass
            // call.
            if (logsAdapter != null) {
                // Update background for filter views
                findViewById(R.id.allowed).setBackgroundResource(logsAdapter.filters.contains(ConnectionFilter.Allowed)
                        ? R.drawable.view_filter_on : R.drawable.view_filter_off);
                findViewById(R.id.blocked).setBackgroundResource(logsAdapter.filters.contains(ConnectionFilter.Blocked)
                        ? R.drawable.view_filter_on : R.drawable.view_filter_off);
                findViewById(R.id.wifi).setBackgroundResource(logsAdapter.filters.contains(ConnectionFilter.Wifi)
                        ? R.drawable.view_filter_on : R.drawable.view_filter_off);
                findViewById(R.id.mobile).setBackgroundResource(logsAdapter.filters.contains(ConnectionFilter.Mobile)
                        ? R.drawable.view_filter_on : R.drawable.view_filter_off);
                findViewById(R.id.roaming).setBackgroundResource(logsAdapter.filters.contains(ConnectionFilter.Roaming)
                        ? R.drawable.view_filter_on : R.drawable.view_filter_off);

                // Hide sliding layout drag view
                slidingLayout.setTouchEnabled(false);
                // Touch is off and there is no drag view, so the expanded filter panel can only be
                // closed through code, such as the back press or a close button.
                slidingLayout.setDragView(null);

                // Show filter area
                findViewById(R.id.statsArea).setVisibility(View.GONE);
                // The filter area and the stats area share one panel, so one is hidden whenever
                // the other is shown.
                findViewById(R.id.filterArea).setVisibility(View.VISIBLE);

                // Expand sliding layout
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        } else if (item.getItemId() == R.id.action_delete) {
            if (logsAdapter != null) {
                // Update SearchView
                searchView.clearFocus();

                // Enable delete mode
                startActionMode(logsAdapter.actionCallback);
                // Rows are redrawn after the action mode starts so they can show their delete-mode
                // state.
                logsAdapter.notifyDataSetChanged();
            }
        } else if (item.getItemId() == R.id.action_export) {
            Intent export = new Intent(this, ExportLogsActivity.class);
            // Passes the adapter's filterUid to the export screen under the same EXTRA_UID key
            // this activity reads.
            export.putExtra("EXTRA_UID", logsAdapter.filterUid);
            startActivity(export);
        }

        // Every branch falls through to the superclass, even the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_logs;
    }

    @Override
    public final int getMenuItemId() {
        return R.id.nav_logs;
    }

    /**
     * Told through androidx.activity.LoadAction case 10, on the main thread, each time
     * AccessNotifyTask has logged a connection.
     */
    public static final class LogsUpdateListener implements FilterManager.UpdateListener {
        /**
         * Holds a strong reference to the activity; onDestroy clears the FilterManager reference
         * to this listener when logsFilter is set.
         */
        public final LogsActivity activity;

        public LogsUpdateListener(LogsActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Each constant is a single instance, so its mutable appUid and lastSeen fields are shared
     * across the whole process; the code values 0 to 6 match the declaration order.
     */
    public enum ConnectionFilter {
        Application(0),
        Allowed(1),
        Blocked(2),
        Wifi(3),
        Mobile(4),
        Roaming(5),
        Date(6);

        // Filter Value
        public final int code;
        public int appUid;
        public long lastSeen;

        ConnectionFilter(int code) {
            this.code = code;
        }
    }
}
