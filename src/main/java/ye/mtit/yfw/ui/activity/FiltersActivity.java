/*
 * Builds the filter screen: a fixed user-filter row at the top and a list of filter categories,
 * each of which expands into rows of individual rules. onCreate checks the screen lock, wires the
 * download button and the list, then hands a FiltersLoader to a single-thread executor kept on the
 * shared DatabaseChooser instance. onResume refreshes the user-filter row each time the screen
 * returns. CategoryAdapter rebuilds every rule row of a category on each bind. Its row state comes
 * from the category's expanded flag, the adapter's loading and showLastUpdate flags, and the
 * rules-enabled preference read when the adapter is built.
 */
package ye.mtit.yfw.ui.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.AppGlobals;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import handlers.CategoryCheckListener;

import app.ui.base.BaseActivity;
import app.ui.base.NavigationBaseActivity;

import compat.ColorCompat;

import app.model.FilterManager;

import app.ui.UiUtils;

import tasks.AppExecutors;

import app.filter.FilterRule;

import clicks.AdvancedProtectionClickListener;
import clicks.ClickListener;

import androidx.core.widget.ImageViewCompat;

import prefs.AppPrefs;
import prefs.PrefsWriter;

import app.ui.listeners.ActivityClickListener;
import app.ui.listeners.AllowDenyClickListener;
import app.ui.listeners.FilterCheckBoxListener;
import app.ui.listeners.FilterToggleClickListener;
import app.ui.listeners.LogEntryClickListener;
import app.ui.listeners.MultiActionClickListener;
import app.ui.listeners.ViewToggleClickListener;
import app.ui.listeners.ToggleClickListener;

import app.ui.base.ActionClickListener;

import app.locale.LocaleManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import ye.mtit.yfw.R;
import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.util.view.AllowDenyCheckbox;

import app.dialog.ConfirmDialog;

/**
 * Acts as its own confirm and unlock listener; CategoryAdapter also takes this activity as its
 * confirm listener.
 */
public class FiltersActivity extends NavigationBaseActivity implements ConfirmDialog.OnConfirmListener, BaseActivity.OnUnlockListener {

    /**
     * Null until something outside onCreate assigns it, which is why onDestroy checks it before
     * use.
     */
    public CategoryAdapter adapter;
    public View emptyView;
    public Button downloadButton;
    public RecyclerView rulesList;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_filters;
    }

    @Override
    public final int getMenuItemId() {
        return R.id.nav_filterse;
    }

    /**
     * If the lock screen was shown, only the click hints are reattached; otherwise the whole
     * activity is restarted so it is built again.
     */
    @Override
    public final void onUnlocked() {
        if (BaseActivity.lockShown) {
            UiUtils.attachClickHintsToActivity(this);
        } else {
            UiUtils.restartActivity(this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lock check runs before any view is bound, using the stored lock preference for the
        // "filters" screen.
        enforceLock(2, AppPrefs.isLockEnabled("filters"));
        utils.UiUtils.HeaderBinder.bind(this, getString(R.string.safe_browsing), this);

        emptyView = findViewById(R.id.empty);
        downloadButton = findViewById(R.id.mButtonFilterDownload);
        // The empty view is hidden only when rules are enabled; otherwise it keeps the visibility
        // set in the layout.
        if (AppPrefs.isRulesEnabled()) {
            emptyView.setVisibility(View.GONE);
        }

        downloadButton.setAlpha(1f);
        downloadButton.setOnClickListener(new ActionClickListener(this, 4));

        rulesList = findViewById(R.id.mRules);
        // Removing the item animator stops change animations when rows are rebound, and disabling
        // nested scrolling leaves scrolling to the surrounding layout.
        rulesList.setItemAnimator(null);
        rulesList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rulesList.setNestedScrollingEnabled(false);

        // Lazily create a single-threaded executor for database work
        DatabaseChooser chooser = DatabaseChooser.getInstance(this);
        // The executor lives on the shared chooser and is created only the first time, with one
        // thread, so queued database tasks run one at a time in submission order.
        if (chooser.executor == null) {
            AppExecutors.TaskExecutor executor = new AppExecutors.TaskExecutor();
            executor.setThreadCount(1);
            chooser.executor = executor;
        }
        // Category loading runs off the main thread, and every onCreate queues a new loader.
        chooser.executor.execute(new FiltersLoader(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Collapses every category on destroy, so any later user of these same category objects
        // starts with them collapsed.
        if (adapter != null) {
            for (FilterCategory category : adapter.items) {
                category.expanded = false;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The user-filter row is rebuilt on every resume, so its subtitle shows the current size
        // of the "user_id" list, shortened by shortCount.
        FilterRule rule = FilterRule.userFilter(this);

        TextView filterSubtitle = findViewById(R.id.filterSubtitle);
        filterSubtitle.setAlpha(0.6f);
        filterSubtitle.setText(String.valueOf(AppGlobals.shortCount(PrefsWriter.getList("user_id").size())));
        findViewById(R.id.filterTitle).setAlpha(0.87f);

        CheckBox filterCheckbox = findViewById(R.id.filterCheckbox);
        filterCheckbox.setEnabled(true);
        filterCheckbox.setChecked(rule.enabled);
        filterCheckbox.setAlpha(1f);
        filterCheckbox.setOnClickListener(new LogEntryClickListener(this, rule, filterCheckbox, 0));

        ImageView filterNotify = findViewById(R.id.filterNotify);
        // The notify icon's tint and alpha both follow notifyEnabled: accent colour at 0.87 when
        // on, tint colour at 0.3 when off.
        ImageViewCompat.setImageTintList(filterNotify, ColorStateList.valueOf(ColorCompat.getColor(this, rule.notifyEnabled ? R.color.colorAccent : R.color.colorTint)));
        filterNotify.setVisibility(View.VISIBLE);
        filterNotify.setAlpha(rule.notifyEnabled ? 0.87f : 0.3f);
        filterNotify.setOnClickListener(new MultiActionClickListener(this, rule, filterNotify, 0));

        findViewById(R.id.clickBackground).setOnClickListener(new AdvancedProtectionClickListener(filterCheckbox, 5));
        findViewById(R.id.filterDomains).setAlpha(0.87f);
        findViewById(R.id.filterDomains).setOnClickListener(new ActivityClickListener(this, 5));
    }

    public static final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        public final Context context;
        public final ConfirmDialog.OnConfirmListener listener;
        public final LayoutInflater inflater;
        public final List<FilterCategory> items;
        public final boolean showLastUpdate;
        public final SimpleDateFormat dateFormat;
        public final boolean rulesEnabled;
        public final int horizontalPadding;
        public final int verticalPadding;
        public boolean loading;

        /**
         * Both context and listener are FiltersActivity instances. rulesEnabled is read only once
         * here, so a later change to that preference shows only in a new adapter.
         */
        public CategoryAdapter(FiltersActivity context, ArrayList<FilterCategory> items, boolean showLastUpdate, FiltersActivity listener) {
            super();

            this.context = context;
            this.listener = listener;
            inflater = LayoutInflater.from(context);
            this.items = items;
            this.showLastUpdate = showLastUpdate;
            rulesEnabled = AppPrefs.isRulesEnabled();

            // The time part of the pattern follows the device's 24-hour setting: "HH:mm:ss" when
            // it is on, "h:mm:ss a" with an AM/PM marker when it is off.
            String dateTimeFormatString = "EEE, MMM d, " + (DateFormat.is24HourFormat(context) ? "HH:mm:ss" : "h:mm:ss a");
            dateFormat = new SimpleDateFormat(dateTimeFormatString, LocaleManager.getLocale());

            // Both paddings are converted from dp only once. They become the card's side margins
            // (15dp) and the last card's bottom margin (10dp).
            horizontalPadding = utils.UiUtils.dpToPx(context, 15.0);
            verticalPadding = utils.UiUtils.dpToPx(context, 10.0);
        }

        @Override
        public final void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
            // nameJson is parsed as an object whose "name" object maps language keys to titles.
            // For {"name":{"en":"Ads"}} with no entry for the current language, the title is
            // "Ads".
            FilterCategory category = items.get(position);

            String jsonName = category.nameJson;

            try {
                JSONObject jsonObject = new JSONObject(jsonName);
                JSONObject nameObject = jsonObject.getJSONObject("name");
                // If neither the current language nor "en" is present, or parsing throws, the raw
                // nameJson text is shown as the title.
                if (nameObject.has(AppPrefs.getLanguageKey())) {
                    jsonName = nameObject.getString(AppPrefs.getLanguageKey());
                } else if (nameObject.has("en")){
                    jsonName = nameObject.getString("en");
                }
            } catch (Exception e) {
            }

            CheckBox menu = holder.menuCheckbox;
            menu.setText(jsonName);
            // The menu checkbox doubles as the expansion indicator, so its checked state mirrors
            // category.expanded.
            holder.filterLayout.setVisibility(category.expanded ? View.VISIBLE : View.GONE);
            menu.setChecked(category.expanded);
            menu.setOnClickListener(new AdvancedProtectionClickListener(holder, 6));

            List<FilterRule> rules = category.rules;
            AllowDenyClickListener click = new AllowDenyClickListener(this, holder, rules, position, category);
            holder.stateCheckbox.setOnClickListener(click);
            holder.stateCheckbox.setCheckState(rules);
            // Holders are recycled, so old rule rows must be removed before new ones are added;
            // otherwise rows would pile up on each bind.
            holder.filterLayout.removeAllViews();
            for (final FilterRule rule : rules) {
                // Each rule gets a freshly inflated row, so no view state from an earlier bind
                // carries over.
                final LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
                View itemView = inflater.inflate(R.layout.adapter_rule_row, holder.filterLayout, false);
                LinearLayout filterBody = itemView.findViewById(R.id.filterBody);
                CheckBox filterCheckbox = itemView.findViewById(R.id.filterCheckbox);
                TextView filterDesc = itemView.findViewById(R.id.filterDesc);
                View filterDivider = itemView.findViewById(R.id.filterDivider);
                LinearLayout filterHeader = itemView.findViewById(R.id.filterHeader);
                AppCompatImageView filterInfo = itemView.findViewById(R.id.filterInfo);
                AppCompatImageView filterNotify = itemView.findViewById(R.id.filterNotify);
                ProgressBar filterProgress = itemView.findViewById(R.id.filterProgress);
                TextView filterSubtitle = itemView.findViewById(R.id.filterSubtitle);
                TextView updateDisplay = itemView.findViewById(R.id.filterTime);
                TextView filterTitle = itemView.findViewById(R.id.filterTitle);

                filterTitle.setText(rule.getTitle(AppPrefs.getLanguageKey()));
                filterTitle.setAlpha(0.87f);
                filterSubtitle.setText(AppGlobals.shortCount(rule.count));
                filterSubtitle.setAlpha(0.6f);
                // showLastUpdate gates more than the timestamp. When it is false the rule checkbox
                // is disabled at 0.3 alpha, the header and notify icon lose their ripple, and the
                // notify icon is hidden.
                updateDisplay.setText(showLastUpdate ? String.format(context.getString(R.string.last_update), dateFormat.format(new Date(rule.lastUpdate))) : "");
                updateDisplay.setVisibility(View.VISIBLE);
                filterCheckbox.setEnabled(showLastUpdate);
                filterCheckbox.setAlpha(showLastUpdate ? 1f : 0.3f);
                // A rule shows as checked only when both the rule and the global rules preference
                // are enabled.
                filterCheckbox.setChecked(rule.enabled && rulesEnabled);
                filterCheckbox.setOnClickListener(new FilterCheckBoxListener(this, filterCheckbox, rule, position));
                setSelectableBackground(filterHeader, showLastUpdate, false);
                filterHeader.setOnClickListener(new ClickListener(filterCheckbox, 2));
                // While loading, the rule body stays hidden even for an expanded rule, and the
                // progress bar is shown instead.
                filterBody.setVisibility(!loading && rule.expanded ? View.VISIBLE : View.GONE);
                // Only the body rows inside the last category use the bottom-body drawable,
                // matching the rounded bottom card.
                filterBody.setBackgroundResource(
                        position == getItemCount() - 1
                                ? R.drawable.item_bottom_body
                                : R.drawable.item_middle_body
                );
                filterDesc.setText(rule.getDescription(AppPrefs.getLanguageKey()));
                ImageViewCompat.setImageTintList(filterNotify, ColorStateList.valueOf(ColorCompat.getColor(context, showLastUpdate && rule.notifyEnabled ? R.color.colorAccent : R.color.black)));
                setSelectableBackground(filterNotify, showLastUpdate, true);
                filterNotify.setVisibility(showLastUpdate ? View.VISIBLE : View.GONE);
                filterNotify.setAlpha(showLastUpdate && rule.notifyEnabled ? 1f : 0.3f);
                filterNotify.setOnClickListener(new FilterToggleClickListener(this, rule, filterTitle, position));
                filterProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
                // The info button shows only when not loading and the description is not blank. It
                // is disabled and dimmed to 0.3 for a blank description; because the row is new,
                // there is no earlier alpha to restore.
                filterInfo.setVisibility(!loading && !filterDesc.getText().toString().trim().isEmpty() ? View.VISIBLE : View.GONE);
                filterInfo.setEnabled(!filterDesc.getText().toString().trim().isEmpty());
                if (!filterInfo.isEnabled()) {
                    filterInfo.setAlpha(0.3f);
                }
                itemView.setContentDescription(rule.getDescription(AppPrefs.getLanguageKey()));
                filterInfo.setOnClickListener(new ViewToggleClickListener(this, filterInfo, itemView, 3));
                if (position == getItemCount()-1) {
                    filterDivider.setVisibility(View.GONE);
                }

                // The first card gets the top drawable, the last the bottom one, and the rest the
                // middle one. With a single category, position 0 picks the top drawable, while the
                // bottom margin below still applies because 0 equals getItemCount() - 1.
                holder.itemView.setBackgroundResource(
                        position == 0
                        ? R.drawable.item_top
                        : position == getItemCount()-1
                            ? R.drawable.item_bottom
                            : R.drawable.item_middle
                );
                int bottomMargin = position == getItemCount()-1 ? verticalPadding : 0;
                UiUtils.setMargins(holder.itemView, horizontalPadding, 0, horizontalPadding, bottomMargin);

                holder.filterLayout.addView(itemView);
            }
            // The category's check-state listener is attached only after all rule rows are built.
            holder.stateCheckbox.setOnCheckStateChangedListener(new CategoryCheckListener(category, 7));
            // Tapping the card passes the current expanded flag and position to
            // ToggleClickListener.
            holder.itemView.setOnClickListener(new ToggleClickListener(this, category, category.expanded, position));
        }

        /**
         * When enabled, the theme's ripple attribute is resolved: the borderless form for icons,
         * the bounded form for headers. When disabled, resource 0 clears the background.
         */
        public final void setSelectableBackground(View view, boolean enabled, boolean borderless) {
            if (!enabled) {
                view.setBackgroundResource(0);
            } else {
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(
                    borderless
                    ? android.R.attr.selectableItemBackgroundBorderless
                    : android.R.attr.selectableItemBackground,
                    typedValue, true
                );
                view.setBackgroundResource(typedValue.resourceId);
            }
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public final CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent for layout params but not attached; RecyclerView
            // attaches it itself.
            View itemView = inflater.inflate(R.layout.item_category, parent, false);
            return new CategoryViewHolder(itemView);
        }

        public static final class CategoryViewHolder extends RecyclerView.ViewHolder {

            public final AllowDenyCheckbox stateCheckbox;
            public final CheckBox menuCheckbox;
            public final LinearLayout filterLayout;

            public CategoryViewHolder(@NonNull View view) {
                super(view);

                stateCheckbox = view.findViewById(R.id.checkbox_category_active);
                menuCheckbox = view.findViewById(R.id.checkbox_category_menu);
                filterLayout = view.findViewById(R.id.filter_layout);
            }
        }

        /**
         * Saving goes through the FilterManager instance obtained for the adapter's context.
         */
        public final void saveRule(FilterRule rule) {
            FilterManager.getInstance(context).saveFilter(context, rule);
        }
    }

    /**
     * Holds one category: its raw JSON name, the rule list shown as rows, and the expanded flag
     * used by the adapter and cleared in onDestroy.
     */
    public static final class FilterCategory {

        public final String nameJson;
        public boolean expanded;
        public List<FilterRule> rules;

        public FilterCategory(String name, ArrayList<FilterRule> ruleList) {
            super();

            nameJson = name;
            // The empty list is replaced at once by ruleList, which is stored by reference, so the
            // caller and the category share the same list.
            rules = new ArrayList<>();
            rules = ruleList;
            expanded = false;
        }
    }
}
