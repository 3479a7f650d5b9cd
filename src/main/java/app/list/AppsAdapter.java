/*
 * Backs the apps list: it keeps the full app list and a filtered copy that the RecyclerView shows,
 * and binds each row's icon, highlighted name and wifi/mobile toggle icons. Preferences read in
 * the constructor decide which app groups are visible (non-system/system, with/without internet)
 * and how rows are ordered. The nested filter rebuilds filteredApps from allApps on each query,
 * using visibleTypes, excludedPackages, sortMode and sortOrder. It also stores the query in
 * filterText so that binding can highlight it. Row listeners and setTypeEnabled write wifi and
 * mobile flags back through FilterManager, then ask the adapter to rebind.
 */
package app.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import enums.ListMode;
import app.model.FilterManager;
import holder.AppViewHolder;
import callbacks.ListHost;
import app.apps.AppInfo;
import prefs.AppPrefs;
import com.annimon.stream.Stream;
import app.pkg.PackageUtils;
import utils.UiUtils;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.AppsActivity;

/**
 * Adapter for the apps list.
 */
public final class AppsAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements Filterable {

    public final Context          context;
    public final LayoutInflater   inflater;
    public final PackageManager   packageManager;
    public final ListHost host;
    /**
     * Extra margin of 55dp converted to pixels. onBindViewHolder gives it to position 0 in the
     * second margin slot and to the last position in the fourth, so a one-item list gets it on
     * both sides.
     */
    public final int              edgeMargin;
    /**
     * 15dp in pixels, passed in the first and third margin slots of every row.
     */
    public final int              itemSpacing;

    /**
     * Trimmed, lowercased search term written by the filter; an empty value means no highlighting.
     * Binding compares it with lowercased names, so it has to stay lowercase.
     */
    public String filterText = "";

    /**
     * After construction this holds at least one of NonSystem/System and at least one of
     * Internet/NoInternet.
     */
    public final ArrayList<AppsActivity.FilterType> visibleTypes = new ArrayList<>();
    /**
     * Holds uids as strings, not package names; both binding and filtering test membership with
     * String.valueOf(app.uid).
     */
    public ArrayList<String>           excludedPackages = new ArrayList<>();
    public ArrayList<AppInfo>          allApps         = new ArrayList<>();
    /**
     * The list the RecyclerView shows. It starts as a copy of allApps so rows appear before any
     * filtering, and publishResults replaces it wholesale.
     */
    public ArrayList<AppInfo>          filteredApps    = new ArrayList<>();

    /**
     * Value 2 (the default) groups rows by connection state and value 1 sorts with
     * AppSortComparator; any other value keeps allApps order.
     */
    public int sortMode;
    /**
     * Value 1 reverses the final list after sorting or grouping; the default 0 leaves it as is.
     */
    public int sortOrder;

    /**
     * Assigned only in onAttachedToRecyclerView, and publishResults dereferences it, so results
     * must not be published before the adapter is attached.
     */
    public RecyclerView recyclerView;

    // ── Constructor ────────────────────────────────────────────────────────

    public AppsAdapter(AppsActivity context,
                       ArrayList<AppInfo> allApps,
                       AppsActivity host) {
        this.context         = context;
        this.allApps         = allApps;
        this.filteredApps    = new ArrayList<>(allApps);
        this.inflater        = LayoutInflater.from(context);
        this.packageManager  = context.getPackageManager();
        this.host            = host;

        // These values are read once here; the defaults are sort mode 2 and order 0.
        this.excludedPackages = AppPrefs.getStringList("exclude_apps");
        this.sortMode         = AppPrefs.getInt(2, "sort_apps_key");
        this.sortOrder        = AppPrefs.getInt(0, "order_apps_key");
        this.edgeMargin       = UiUtils.dpToPx(context, 55.0);
        this.itemSpacing      = UiUtils.dpToPx(context, 15.0);

        // build the visible filter types based on what groups are shown
        boolean hasNonSystemGroup = false;
        boolean hasSystemGroup    = false;
        boolean hasInternetGroup  = false;
        boolean hasNoInternetGroup = false;

        // NoInternet defaults to hidden while the other three groups default to shown, so with
        // untouched preferences only apps with hasInternet set are listed.
        if (AppPrefs.getBoolean("show_non_system", true)) {
            this.visibleTypes.add(AppsActivity.FilterType.NonSystem);
            hasNonSystemGroup = true;
        }
        if (AppPrefs.getBoolean("show_system", true)) {
            this.visibleTypes.add(AppsActivity.FilterType.System);
            hasSystemGroup = true;
        }
        if (AppPrefs.getBoolean("show_internet", true)) {
            this.visibleTypes.add(AppsActivity.FilterType.Internet);
            hasInternetGroup = true;
        }
        if (AppPrefs.getBoolean("show_no_internet", false)) {
            this.visibleTypes.add(AppsActivity.FilterType.NoInternet);
            hasNoInternetGroup = true;
        }

        // with no group of a kind selected, fall back to one so the list isn't empty
        if (!hasNonSystemGroup && !hasSystemGroup) { this.visibleTypes.add(AppsActivity.FilterType.NonSystem); }
        // For example, if show_internet and show_no_internet are both false, Internet is still
        // added, so performFiltering takes its non-empty branch.
        if (!hasInternetGroup && !hasNoInternetGroup) { this.visibleTypes.add(AppsActivity.FilterType.Internet); }
    }

    // ── RecyclerView.Adapter ───────────────────────────────────────────────

    @Override
    public int getItemCount() {
        // The null check is there because filteredApps is a public field that publishResults
        // overwrites with whatever the filter produced.
        return (this.filteredApps == null) ? 0 : this.filteredApps.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Relies on onCreateViewHolder always producing an AppViewHolder.
        final AppViewHolder vh  = (AppViewHolder) holder;
        final TextView      txt = vh.title;
        final ImageView     img = vh.icon;

        try {
            final AppInfo app   = this.filteredApps.get(position);
            final Context mCtx  = this.context;

            // Exclusion is recomputed on every bind, so the excluded flag that ToggleClickListener
            // checks reflects excludedPackages as of the last bind.
            app.excluded = this.excludedPackages.contains(String.valueOf(app.uid));

            // icon
            try {
                String pkgName = app.resolvePackage(mCtx);
                // Any failure to resolve the package or load its icon falls back to the platform's
                // default app icon.
                img.setImageDrawable(this.packageManager.getApplicationIcon(pkgName));
            } catch (Exception ex) {
                img.setImageResource(android.R.drawable.sym_def_app_icon);
            }

            // app name with highlighted filter text
            String appName = app.name;
            SpannableString nameString = new SpannableString(appName);
            // Example: for the name "Chrome" and filterText "hro", idx is 1 and characters 1 to 4
            // ("hro") are coloured. Only the first occurrence is highlighted.
            if (!this.filterText.isEmpty() && appName.toLowerCase().contains(this.filterText)) {
                int idx = appName.toLowerCase().indexOf(this.filterText);
                nameString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(mCtx, R.color.colorAccent)),
                    idx, idx + this.filterText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txt.setText(nameString);
            // Excluded rows are dimmed to 30% opacity; other rows use 87%.
            txt.setAlpha(app.excluded ? 0.3f : 0.87f);

            // wifi icon
            ImageView wifiIcon = vh.wifiIcon;
            // Excluded rows lose the ripple on their toggle icons, but listeners are still
            // attached; ToggleClickListener returns early for excluded apps.
            this.setSelectableBackground(wifiIcon, !app.excluded, true);
            wifiIcon.setImageResource(
                (!app.excluded && app.wifiEnabled)
                    ? R.drawable.vector_wifi_on
                    : R.drawable.vector_wifi_off);
            wifiIcon.setOnClickListener(new AppSwitchListener(this, app, position, 0));

            // mobile icon
            ImageView mobileIcon = vh.mobileIcon;
            this.setSelectableBackground(mobileIcon, !app.excluded, true);
            // The roaming icon appears only while mobile is enabled; a disabled or excluded app
            // shows mobile off whatever its roaming flag is.
            if (!app.excluded && app.mobileEnabled) {
                mobileIcon.setImageResource(
                    app.roaming
                        ? R.drawable.vector_roaming_on
                        : R.drawable.vector_mobile_on);
            } else {
                mobileIcon.setImageResource(R.drawable.vector_mobile_off);
            }
            mobileIcon.setAlpha(app.excluded ? 0.3f : 0.87f);
            // The three-argument ToggleClickListener constructor selects mode 0, which flips
            // mobileEnabled and rebinds this position.
            mobileIcon.setOnClickListener(new ToggleClickListener(this, app, position));

            // row click
            vh.row.setOnClickListener(new AppRowClickListener(this, app, position, 0));

            // package names with highlighted filter text (built but not shown)
            String[] pkgNames = app.packages;
            if (pkgNames == null) {
                // When the app object carries no package list, the names are looked up from its
                // uid.
                pkgNames = PackageUtils.getPackageNamesForUid(mCtx, app.uid);
            }
            if (pkgNames.length == 1) {
                SpannableString s = new SpannableString(pkgNames[0]);
                if (!this.filterText.isEmpty() && pkgNames[0].toLowerCase().contains(this.filterText)) {
                    int idx = pkgNames[0].toLowerCase().indexOf(this.filterText);
                    s.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(mCtx, R.color.colorAccent)),
                        idx, idx + this.filterText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            } else {
                // Arrays.toString gives "[a, b]"; stripping the brackets leaves "a, b", so a
                // search term can match across the joined names.
                String joined = Arrays.toString(pkgNames)
                    .replace("[", "").replace("]", "");
                SpannableString s = new SpannableString(joined);
                if (!this.filterText.isEmpty() && joined.toLowerCase().contains(this.filterText)) {
                    int idx = joined.toLowerCase().indexOf(this.filterText);
                    s.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(mCtx, R.color.colorAccent)),
                        idx, idx + this.filterText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }

            // outer margins, larger for the first and last rows
            UiUtils.setMargins(vh.itemView,
                this.itemSpacing,
                (position == 0) ? this.edgeMargin : 0,
                this.itemSpacing,
                (position == getItemCount() - 1) ? this.edgeMargin : 0);

        } catch (NullPointerException ex) {
            // A null reference inside the bind stops the rest of it; the row keeps whatever had
            // already been set.
            ex.printStackTrace();
        }
    }

    // ── Filtering ──────────────────────────────────────────────────────────

    @Override
    public Filter getFilter() {
        // Each call builds a new filter tied to this adapter; that filter writes the adapter's
        // filterText and filteredApps directly.
        return new AppsFilter(this);
    }

    public static final class AppsFilter extends Filter {

        public final AppsAdapter adapter;

        public AppsFilter(AppsAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence query) {
            // Runs on the Filter worker thread. The term is stored before matching so that rows
            // bound after publishing highlight the same text.
            String term        = query.toString().trim().toLowerCase();
            adapter.filterText = term;

            final ArrayList<AppInfo> result;
            final ArrayList<AppsActivity.FilterType> vt = adapter.visibleTypes;

            if ((vt.contains(AppsActivity.FilterType.NonSystem) || vt.contains(AppsActivity.FilterType.System))
                    && (vt.contains(AppsActivity.FilterType.Internet) || vt.contains(AppsActivity.FilterType.NoInternet))) {

                // start fresh from all apps each time
                result = new ArrayList<>();

                // These buckets are filled only when sortMode is 2; each keeps the allApps order
                // of its members.
                final ArrayList<AppInfo> bothEnabled = new ArrayList<>();
                final ArrayList<AppInfo> wifiOnly = new ArrayList<>();
                final ArrayList<AppInfo> mobileOnly = new ArrayList<>();
                final ArrayList<AppInfo> noneEnabled = new ArrayList<>();
                final ArrayList<AppInfo> excludedApps = new ArrayList<>();

                // keep only apps whose name matches the search text
                final ArrayList<AppInfo> matchingApps = (ArrayList<AppInfo>)
                    Stream.of(adapter.allApps)
                              .filter(app -> app.name.toLowerCase().contains(term))
                              .toList();

                // An empty term matches every name, because contains("") is true.
                for (AppInfo app : matchingApps) {
                    // An app passes when its preinstalled flag matches a visible type group and
                    // its hasInternet flag matches a visible connection group. For example,
                    // {NonSystem, Internet} keeps only non-preinstalled apps that have internet.
                    boolean typeOk  = (app.preinstalled && vt.contains(AppsActivity.FilterType.System))
                                   || (!app.preinstalled && vt.contains(AppsActivity.FilterType.NonSystem));
                    boolean inetOk  = (app.hasInternet && vt.contains(AppsActivity.FilterType.Internet))
                                   || (!app.hasInternet && vt.contains(AppsActivity.FilterType.NoInternet));

                    // apply type/internet filter
                    if (!typeOk || !inetOk) {
                        continue;
                    }

                    if (adapter.sortMode != 2) {
                        result.add(app);
                    } else {
                        // priority grouping by wifi/mobile state
                        String uidStr = String.valueOf(app.uid);
                        // Exclusion is checked before the wifi/mobile state, so an excluded app
                        // always lands in the last bucket however its flags are set.
                        if (adapter.excludedPackages.contains(uidStr)) {
                            excludedApps.add(app);
                        } else if (app.wifiEnabled && app.mobileEnabled) {
                            bothEnabled.add(app);
                        } else if (app.wifiEnabled) {
                            wifiOnly.add(app);
                        } else if (app.mobileEnabled) {
                            mobileOnly.add(app);
                        } else {
                            noneEnabled.add(app);
                        }
                    }
                }

                // merge categories in priority order
                if (adapter.sortMode == 2) {
                    result.addAll(bothEnabled);
                    result.addAll(mobileOnly);
                    result.addAll(wifiOnly);
                    result.addAll(noneEnabled);
                    result.addAll(excludedApps);
                }

            } else {
                // no app type or no connection group selected — return empty
                result = new ArrayList<>();
            }

            // sort and reverse if needed
            if (adapter.sortMode == 1) {
                // The comparator sort applies only in mode 1; in mode 2 the grouped order stands.
                Collections.sort(result, new AppSortComparator(this));
            }
            // Reversal applies to whatever order was produced, so in mode 2 with order 1 the
            // excluded apps come first.
            if (adapter.sortOrder == 1) {
                Collections.reverse(result);
            }

            FilterResults out = new FilterResults();
            out.values = result;
            return out;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void publishResults(CharSequence query,
                                   FilterResults results) {
            // Runs on the UI thread. The whole list is redrawn because rows can move anywhere
            // between filter runs.
            adapter.filteredApps = (ArrayList<AppInfo>) results.values;
            adapter.notifyDataSetChanged();
            // Makes the list visible and has the host refresh its empty-state display; the cast
            // requires the host to be an AppsActivity.
            adapter.recyclerView.setVisibility(View.VISIBLE);
            ((AppsActivity) adapter.host).updateEmptyState();
        }
    }

    // ── Helpers ────────────────────────────────────────────────────────────

    public void setSelectableBackground(View v, boolean clickable, boolean enabled) {
        // Clickable views get the theme's borderless ripple; other views get background resource
        // 0, which removes any background.
        if (clickable) {
            TypedValue tv = new TypedValue();
            this.context.getTheme().resolveAttribute(
                android.R.attr.selectableItemBackgroundBorderless, tv, true);
            v.setBackgroundResource(tv.resourceId);
        } else {
            v.setBackgroundResource(0);
        }
    }

    /**
     * filterType is 1-based: through SortModeMap, 1 reaches the wifi case and 2 the mobile case,
     * and other table entries are 0 and change nothing.
     */
    public void setTypeEnabled(final int filterType, final boolean enabled) {
        for (AppInfo mApp : this.filteredApps) {
            switch (SortModeMap.modeMap[filterType - 1]) {
                case 1:  // wifi
                    // This condition is true exactly when the stored flag differs from enabled, so
                    // only apps that actually change are saved.
                    if (enabled && !mApp.wifiEnabled
                        || !enabled && mApp.wifiEnabled) {
                        mApp.wifiEnabled = enabled;
                        FilterManager.saveAppEntry(mApp);
                    }
                    break;
                case 2:  // mobile
                    if (enabled && !mApp.mobileEnabled
                        || !enabled && mApp.mobileEnabled) {
                        mApp.mobileEnabled = enabled;
                        FilterManager.saveAppEntry(mApp);
                    }
                    break;
            }
        }
        // This only rebinds the rows; filteredApps order is not recomputed, so grouping by
        // connection state is refreshed only on the next filter run.
        this.notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Returns true at the first shown app whose wifi flag (filterType 1) or mobile flag
     * (filterType 2) is on, and false for an empty list.
     */
    public boolean hasItemsOfType(int filterType) {
        for (AppInfo app : this.filteredApps) {
            switch (SortModeMap.modeMap[filterType - 1]) {
                case 1:
                    if (app.wifiEnabled) { return true; }
                    break;
                case 2:
                    if (app.mobileEnabled) { return true; }
                    break;
            }
        }
        return false;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so that RecyclerView itself adds the row to the parent.
        return new AppViewHolder(
            this.inflater.inflate(R.layout.adapter_apps_row, parent, false));
    }

    // ── SortModeMap ────────────────────────────────────────────────────────

    public static final class SortModeMap {
        /**
         * Sized by ListMode.modes(4). Only indexes 0 and 1 are set, to 1 and 2, so every other
         * index stays 0.
         */
        public static final int[] modeMap = new int[ListMode.modes(4).length];

        static {
            try { modeMap[0] = 1; } catch (NoSuchFieldError e) { e.printStackTrace(); }
            try { modeMap[1] = 2; } catch (NoSuchFieldError e) { e.printStackTrace(); }
        }
    }
}
