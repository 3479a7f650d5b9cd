/*
 * Shows the installed apps in a list, with bulk toggles for item types 1 and 2, a search box and a
 * sliding panel of sort, order and filter options. startLoading hands the single AppsLoader to a
 * background executor. The loader builds an AppsAdapter off the main thread, for every app or only
 * for the uid given in the intent. onPostExecute then attaches the adapter, runs an empty-query
 * filter and refreshes the check-all icons. The loading flag keeps these loads from overlapping,
 * and a set excludedAppsChanged flag becomes one YfwVpnService reload when the activity pauses.
 */
package ye.mtit.yfw.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.google.android.material.appbar.AppBarLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.list.AppsAdapter;
import app.model.FilterManager;
import utils.UiUtils;
import app.ui.FastScrollHandler;
import app.ui.ViewAnimUtil;
import app.ui.base.BaseActivity;
import app.ui.base.NavigationBaseActivity;
import app.ui.listeners.ViewToggleClickListener;
import app.ui.listeners.ActivityClickListener;
import app.ui.listeners.AppsPanelClickListener;
import app.ui.listeners.PanelSlideListener;
import app.ui.listeners.AppsSearchListener;
import app.ui.listeners.OrderOptionChangeListener;
import app.ui.listeners.SortOptionChangeListener;

import actions.ActivityAction;

import clicks.AdvancedProtectionClickListener;
import handlers.QueryFocusListener;

import app.apps.AppInfo;

import tasks.BackgroundTask;
import tasks.AppExecutors;

import com.annimon.stream.Stream;

import prefs.AppPrefs;
import prefs.PrefsWriter;

import app.ui.base.ActionClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ye.mtit.yfw.R;
import ye.mtit.yfw.service.YfwVpnService;

import sorting.TypeComparator;

import callbacks.ListHost;

public class AppsActivity extends NavigationBaseActivity implements ListHost, BaseActivity.OnUnlockListener {

    public AppsAdapter adapter;
    /**
     * Created once with the activity and reused for every load; onDestroy sets its cancelled flag.
     */
    public final AppsLoader loader = new AppsLoader();
    /**
     * Track whether the adapter has items of type 1 and of type 2. updateCheckAllIcons refreshes
     * them from the adapter, and the change…State methods flip them locally to choose both the
     * icon and the value passed to setTypeEnabled.
     */
    public boolean allWifiChecked;
    public boolean allMobileChecked;
    public ImageView allMobileButton;
    public ImageView allWifiButton;
    public RecyclerView recyclerView;
    /**
     * Read and cleared in onPause; while it is true, the next pause triggers one YfwVpnService
     * reload, however many changes set it.
     */
    public boolean excludedAppsChanged = false;
    /**
     * -1 means load every app. Any other value, read from the EXTRA_UID extra in startLoading,
     * makes the loader fetch only that one app's entry.
     */
    public int uid = -1;
    /**
     * Set by startLoading and cleared only in AppsLoader.onPostExecute; while it is set, further
     * startLoading calls return at once.
     */
    public boolean loading = false;
    public SearchView searchView;
    public AppBarLayout appBarLayout;
    public SlidingUpPanelLayout slidingLayout;

    /**
     * Persists one boolean per filter type under its own key, e.g. (System, false) writes false to
     * show_system; the switch has a case for each of the four FilterType values.
     */
    public static void saveFilterState(FilterType filterType, boolean state) {

        switch (filterType) {
            case NonSystem -> PrefsWriter.putBoolean("show_non_system", state);

            case System -> PrefsWriter.putBoolean("show_system", state);

            case Internet -> PrefsWriter.putBoolean("show_internet", state);

            case NoInternet -> PrefsWriter.putBoolean("show_no_internet", state);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_apps;
    }

    @Override
    public final int getMenuItemId() {
        return R.id.nav_apps;
    }

    /**
     * Returns at once while a load runs, so calls from onCreate, onNewIntent or a result cannot
     * start the shared loader twice. The recycler is hidden and the empty view removed until the
     * new adapter is applied.
     */
    public final void startLoading() {
        if (loading)
            return;

        // Read again on every load, so an intent delivered through onNewIntent can switch between
        // one app and the full list.
        uid = getIntent().getIntExtra("EXTRA_UID", -1);

        loading = true;
        recyclerView.setVisibility(View.INVISIBLE);

        findViewById(R.id.mEmpty).setVisibility(View.GONE);
        // The load is started through BackgroundExecutor with the loader as its argument, not by
        // running the loader directly.
        new AppExecutors.BackgroundExecutor().execute(loader);

    }

    /**
     * A missing adapter does not count as empty, so the empty view stays hidden until a load has
     * finished; an adapter with 0 items shows it.
     */
    public final void updateEmptyState() {
        updateCheckAllIcons();
        findViewById(R.id.progress).setVisibility(View.GONE);
         var emptyView=findViewById(R.id.mEmpty);
        emptyView.setVisibility(adapter != null && adapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the home icon follows showHome; the up arrow is always turned off.
     */
    public final void setHomeAsUp(boolean showHome) {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(showHome);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    public final void updateCheckAllIcons() {

        if (adapter != null) {
            // Each bulk icon shows checked when hasItemsOfType finds items of that type; with no
            // adapter the flags and icons are left as they are.
            allWifiChecked = adapter.hasItemsOfType(1);

            allWifiButton.setImageResource(allWifiChecked ? R.drawable.vector_check_all : R.drawable.vector_uncheck_all);

            allMobileChecked = adapter.hasItemsOfType(2);

            allMobileButton.setImageResource(allMobileChecked ? R.drawable.vector_check_all : R.drawable.vector_uncheck_all);

        }

        // The app bar is hidden both before the first adapter exists and when the adapter has no
        // rows.
        appBarLayout.setVisibility(adapter != null && adapter.getItemCount() != 0 ? View.VISIBLE : View.GONE);

    }

    public void changeAllMobileState(View view) {

        if (adapter != null) {

            // The flag is flipped inside the argument, so the adapter gets the new state: false
            // becomes true and setTypeEnabled(2, true) runs, then the icon is drawn from the same
            // value.
            adapter.setTypeEnabled(2, allMobileChecked = !allMobileChecked);
            allMobileButton.setImageResource(allMobileChecked ? R.drawable.vector_check_all : R.drawable.vector_uncheck_all);

        }
    }

    public void changeAllWifiState(View view) {
        if (adapter != null) {
            // Same toggle as changeAllMobileState, applied to type 1.
            adapter.setTypeEnabled(1, allWifiChecked = !allWifiChecked);
            allWifiButton.setImageResource(allWifiChecked ? R.drawable.vector_check_all : R.drawable.vector_uncheck_all);
        }
    }

    @Override
    public final void onUnlocked() {
        // lockShown decides whether this screen is kept and given click hints or the whole
        // activity is restarted.
        if (BaseActivity.lockShown) {
            UiUtils.attachClickHintsToActivity(this);
        } else
            UiUtils.restartActivity(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only a successful result for request 878 reloads the list; other codes and
                // cancelled results are ignored.
                case 878:
                    startLoading();
                    break;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back closes one layer per press: first an open or partly open panel, then an expanded
        // search box, and only then the default behaviour.
        if (slidingLayout != null && slidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (searchView != null && !searchView.isIconified()) {
            searchView.onActionViewCollapsed();
            setHomeAsUp(true);
        } else
            super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiUtils.HeaderBinder.bind(this, getString(R.string.title_apps), this);

        allWifiButton = findViewById(R.id.all_wifi);

        allMobileButton = findViewById(R.id.all_mobile);

        allWifiButton.setOnClickListener(new AdvancedProtectionClickListener(this, 3));
        allMobileButton.setOnClickListener(new ActivityClickListener(this, 0));

        enforceLock(1, AppPrefs.isLocked("apps"));

        appBarLayout = findViewById(R.id.appBarLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(AppsActivity.this);
        recyclerView = findViewById(R.id.recyclerView);
        // With no item animator, adapter changes redraw rows without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            final int elevation = UiUtils.dpToPx(AppsActivity.this, 3.0);

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The app bar is flat only while row 0 is fully visible. When the list is
                // scrolled, or no row is fully visible and the layout manager returns NO_POSITION
                // (-1), the bar gets the 3 dp elevation.
                int pos = layoutManager.findFirstCompletelyVisibleItemPosition();

                if (pos == 0)
                    appBarLayout.setElevation(0);

                else
                    appBarLayout.setElevation(elevation);
            }
        });

        // Must come after recyclerView is assigned, since startLoading changes its visibility;
        // appBarLayout is also set by now for updateCheckAllIcons after the load.
        startLoading();

        FastScroller fastScroller = findViewById(R.id.fastScroller);

        // The fast scroller starts faded out; a FastScrollHandler is then added to its scroll
        // listeners.
        ViewAnimUtil.fadeOut(fastScroller, 0, true);
        fastScroller.setRecyclerView(recyclerView);

        FastScrollHandler listener = new FastScrollHandler(fastScroller);

        fastScroller.scrollListener.listeners.add(listener);

        slidingLayout = findViewById(R.id.sliding_layout);
        // With touch off, the panel moves only through setPanelState, as in the filter menu item
        // and the back handling.
        slidingLayout.setTouchEnabled(false);
        slidingLayout.addPanelSlideListener(new PanelSlideListener(this));
        findViewById(R.id.blankArea).setOnClickListener(new ActionClickListener(this, 2));
        findViewById(R.id.closeFilter).setOnClickListener(new AppsPanelClickListener(this, 0));
        //radio buttons
        RadioButton rbAppName = findViewById(R.id.radio_app_name);
        RadioButton rbUpdate = findViewById(R.id.radio_update);
        RadioButton rbBlockStatus = findViewById(R.id.radio_block_status);

        //set appropriate radioButton state from loaded pref
        switch (PrefsWriter.getInt(TYPE_IS_BLOCKED, SORT_APPS_KEY)) {
            case TYPE_APPLICATION_NAME:
                rbAppName.setChecked(true);
                break;

            case TYPE_UPDATE:
                rbUpdate.setChecked(true);
                break;

            case TYPE_IS_BLOCKED:
                rbBlockStatus.setChecked(true);
                break;
        }

        RadioButton rbAscending = findViewById(R.id.radio_ascending);
        RadioButton rbDescending = findViewById(R.id.radio_descending);

        //set appropriate radioButton state from loaded pref
        switch (PrefsWriter.getInt(ORDER_ASCENDING, ORDER_APPS_KEY)) {
            case ORDER_ASCENDING:
                rbAscending.setChecked(true);
                break;

            case ORDER_DESCENDING:
                rbDescending.setChecked(true);
                break;
        }

        RadioGroup radioGroupType = findViewById(R.id.radioGroupType);
        // The group listeners are attached only after the saved choices are checked, so restoring
        // them fires neither SortOptionChangeListener nor OrderOptionChangeListener.
        radioGroupType.setOnCheckedChangeListener(new SortOptionChangeListener(this));

        RadioGroup radioGroupOrder = findViewById(R.id.radioGroupOrder);
        radioGroupOrder.setOnCheckedChangeListener(new OrderOptionChangeListener(this));

        View nonSystem = findViewById(R.id.nonSystem);

        // Each filter view toggles its own FilterType and gets itself passed in along with it.
        nonSystem.setOnClickListener(new ViewToggleClickListener(this, FilterType.NonSystem, nonSystem, 0));

        View system = findViewById(R.id.system);
        system.setOnClickListener(new ViewToggleClickListener(this, FilterType.System, system, 0));

        View internet = findViewById(R.id.internet);
        internet.setOnClickListener(new ViewToggleClickListener(this, FilterType.Internet, internet, 0));

        View noInternet = findViewById(R.id.noInternet);
        noInternet.setOnClickListener(new ViewToggleClickListener(this, FilterType.NoInternet, noInternet, 0));

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_apps, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);

        View view=searchMenuItem.getActionView();

        // The menu item's action view is the SearchView itself; its inner text field gets white
        // text and a white24 hint.
        searchView = (SearchView) view;
        EditText editText = view.findViewById(R.id.search_src_text);
        editText.setTextColor(getResources().getColor(R.color.white));
        editText.setHintTextColor(getResources().getColor(R.color.white24));
        // Integer.MAX_VALUE lifts SearchView's width cap, so the expanded box can use the whole
        // toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.search_hint) + "...");
        searchView.setOnCloseListener(new ActivityAction(this, 5));
        searchView.setOnSearchClickListener(new AppsPanelClickListener(this, 1));
        searchView.setOnQueryTextFocusChangeListener(new QueryFocusListener(this, 1));
        searchView.setOnQueryTextListener(new AppsSearchListener(this));
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Marks the shared loader as cancelled once the activity is destroyed.
        loader.cancelled = true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // startLoading reads EXTRA_UID from getIntent(), which onNewIntent does not replace.
        setIntent(intent);

        // A new intent also leaves search mode, the same way back does, before the list is
        // reloaded.
        if (searchView != null && !searchView.isIconified()) {
            searchView.onActionViewCollapsed();
            setHomeAsUp(true);
        }

        startLoading();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;

        } else if (item.getItemId() == R.id.action_filter) {

            // Without an adapter the panel stays closed, yet the item still counts as handled.
            // Otherwise each filter view's background is set from adapter.visibleTypes, so the
            // panel opens showing the filters in force.
            if (adapter != null) {
                findViewById(R.id.nonSystem).setBackgroundResource(adapter.visibleTypes.contains(FilterType.NonSystem) ? R.drawable.view_filter_on : R.drawable.view_filter_off);
                findViewById(R.id.system).setBackgroundResource(adapter.visibleTypes.contains(FilterType.System) ? R.drawable.view_filter_on : R.drawable.view_filter_off);
                findViewById(R.id.internet).setBackgroundResource(adapter.visibleTypes.contains(FilterType.Internet) ? R.drawable.view_filter_on : R.drawable.view_filter_off);
                findViewById(R.id.noInternet).setBackgroundResource(adapter.visibleTypes.contains(FilterType.NoInternet) ? R.drawable.view_filter_on : R.drawable.view_filter_off);

                findViewById(R.id.filterArea).setVisibility(View.VISIBLE);
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (excludedAppsChanged) {
            // Cleared before the reload, so each batch of changes causes one reload at the next
            // pause.
            excludedAppsChanged = false;

            YfwVpnService.reload(this, "Change in Excluded Apps");
        }
    }

    /**
     * Filter categories; saveFilterState maps each one to its own preference key, and the
     * adapter's visibleTypes holds those shown.
     */
    public enum FilterType {NonSystem, System, Internet, NoInternet}

    private static final String ORDER_APPS_KEY = "order_apps_key";
    private static final String SORT_APPS_KEY = "sort_apps_key";
    /**
     * Sort values stored under SORT_APPS_KEY are 0 to 2, and order values under ORDER_APPS_KEY are
     * 0 or 1; TYPE_IS_BLOCKED, declared last, belongs to the sort group.
     */
    private static final int TYPE_APPLICATION_NAME = 0;
    private static final int TYPE_UPDATE = 1;
    private static final int ORDER_ASCENDING = 0;
    private static final int ORDER_DESCENDING = 1;
    private static final int TYPE_IS_BLOCKED = 2;


    /**
     * Inner class, so it holds the activity. It builds the adapter off the main thread and applies
     * it in onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    public final class AppsLoader extends BackgroundTask {

        @Override
        public final Object doInBackground() {
            List<AppInfo> apps;

            // With uid -1 every entry is fetched; otherwise the entry for that uid is wrapped as a
            // one-element list.
            if (uid == -1) {
                apps = FilterManager.getAppEntries(AppsActivity.this, false);
            } else {
                apps = Stream.of(new AppInfo[]{FilterManager.getAppEntry(AppsActivity.this, uid, false)}).toList();
            }

            // The list is sorted with TypeComparator(1) before the adapter is built around it.
            Collections.sort(apps, new TypeComparator(1));

            return new AppsAdapter(AppsActivity.this, (ArrayList<AppInfo>) apps, AppsActivity.this);
        }

        @Override
        public final void onPostExecute(Object object) {
            // The object is the adapter returned by doInBackground.
            adapter = (AppsAdapter) object;

            recyclerView.setAdapter(adapter);

            // Filtering with an empty query runs the adapter's filter over the new list before the
            // icons are read.
            new AppsAdapter.AppsFilter(adapter).filter("");

            updateCheckAllIcons();

            // Cleared only after the adapter is in place; from here on, startLoading may start a
            // new load.
            loading = false;
        }
    }

}
