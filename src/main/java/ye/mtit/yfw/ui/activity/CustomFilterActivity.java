/*
 * Lists, adds, filters, exports and imports custom rules, which are stored as one preference
 * string under user_id with the entries joined by a fixed separator. loadRules splits that string,
 * narrows it by the mode of the chosen chip and by an ActivityAction predicate, and then replaces
 * the RulesAdapter. Export writes the adapter's items, one per line, to a document the user picks.
 * Import hands the picked file to ImportCustomFilterJob through its static fields and reloads the
 * list when the job finishes. While an import runs, leaving the screen posts a notification that
 * returning removes.
 */
package ye.mtit.yfw.ui.activity;

import addresses.IpFilter;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.notify.NotificationHelper;
import app.list.RulesAdapter;
import app.model.FilterManager;
import app.pkg.AppHelpers;
import utils.UiUtils;
import app.ui.ToastHelper;
import app.ui.base.BaseActivity;
import app.ui.listeners.ActivityClickListener;
import app.ui.listeners.ChipCheckedListener;
import app.ui.listeners.FilterEditorActionListener;
import app.ui.listeners.FilterTextWatcher;

import actions.ActivityAction;

import compat.ColorCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import system.SystemServices;

import hosts.DomainFilter;
import hosts.WildcardFilter;

import com.annimon.stream.Stream;

import progress.NoOpClickListener;

import prefs.PrefsWriter;

import enums.ListMode;

import app.ui.base.ActionClickListener;

import ye.mtit.yfw.R;
import ye.mtit.yfw.service.jobs.ImportCustomFilterJob;

import callbacks.RulesHost;

public class CustomFilterActivity extends BaseActivity implements RulesHost, BaseActivity.OnUnlockListener {

    public RulesAdapter rulesAdapter;
    public EditText domainInput;
    public ImageView addButton;
    public RecyclerView rulesList;
    public String query = "";
    public ChipGroup filterChips;
    /**
     * Chip selection passed to ListMode.getMode in loadRules; resetChips sets it back to 1.
     */
    public int filterType;

    public final void tintChipIcons(Chip chip) {
        // SRC_IN keeps each icon's shape but paints it in colorPrimary; a chip without a checked
        // icon or chip icon simply skips that one.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(ColorCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        if (chip.getCheckedIcon() != null) {
            chip.getCheckedIcon().setColorFilter(colorFilter);
        }
        if (chip.getChipIcon() != null) {
            chip.getChipIcon().setColorFilter(colorFilter);
        }
    }

    public final Chip createChip(String text, int id, boolean isChecked) {

        // Inflated against filterChips for its layout params but not attached; the caller adds it.
        // The tag holds the numeric id, which resetChips sets to 0 for All, 1 for IPs, 2 for
        // domains and 3 for wildcards.
        Chip chip = (Chip) LayoutInflater.from(this).inflate(R.layout.item_chip_filter, filterChips, false);
        chip.setTag(id);
        chip.setText(text);
        chip.setChecked(isChecked);
        chip.setOnCheckedChangeListener(new ChipCheckedListener(this, chip));
        return chip;
    }

    public final void loadRules() {

        // An empty or missing user_id value gives no entries, since TextUtils.split returns an
        // empty array for an empty string.
        String[] split = TextUtils.split(PrefsWriter.prefs.getString("user_id", ""), "\u201a\u2017\u201a");
        List<String> list = Arrays.asList(split);

        // The mode picks one type predicate: 1 keeps IPs, 2 domains, 3 wildcards; any other mode
        // keeps every entry.
        switch (ListMode.getMode(filterType)) {
            case 1 -> {
                list = Stream.of(list).filter(new IpFilter()).toList();
            }
            case 2 -> {
                list = Stream.of(list).filter(new DomainFilter(6)).toList();
            }
            case 3 -> {
                list = Stream.of(list).filter(new WildcardFilter(4)).toList();
            }
        }

        // Each remaining entry must also pass ActivityAction with code 6.
        List<String> items = Stream.of(list).filter(new ActivityAction(this, 6)).toList();

        // A fresh ArrayList copy is handed over, and the adapter is replaced rather than updated
        // in place.
        rulesAdapter = new RulesAdapter(this, new ArrayList<>(items), this);

        rulesList.setAdapter(rulesAdapter);
    }

    public final void resetChips() {

        // Old chips are removed first, so repeated calls add no duplicates; the four are then
        // added in the order All, IPs, domains, wildcards, with only All checked.
        filterChips.removeAllViews();

        String alltext = getString(R.string.all);
        Chip chipAll = createChip(alltext, 0, true);

        Chip ipChip = createChip("IPs", 1, false);
        String domain = getString(R.string.domains_lable);
        Chip domainChip = createChip(domain, 2, false);
        String wildCard = getString(R.string.wildCard_lable);
        Chip wildChip = createChip(wildCard, 3, false);

        filterChips.addView(chipAll);
        filterChips.addView(ipChip);
        filterChips.addView(domainChip);
        filterChips.addView(wildChip);
        // onOptionsItemSelected compares this value with the one held before the reset to decide
        // whether the list must be reloaded.
        this.filterType = 1;
    }

    @Override
    public final void onUnlocked() {
        // Same lock handling as AppsActivity: with lockShown the screen stays and gets click
        // hints, otherwise it restarts.
        if (lockShown) {
            UiUtils.attachClickHintsToActivity(this);
        } else
            UiUtils.restartActivity(this);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both requests need the returned uri, so a result without data or without a uri is
        // ignored.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            switch (requestCode) {
                case 245 -> {
                    Uri destination = data.getData();

                    ArrayList<String> items = rulesAdapter.items;

                    StringBuilder sb = new StringBuilder();

                    // Items are joined with newlines and no trailing one, e.g. a, b, c gives a,
                    // newline, b, newline, c; an empty list writes an empty string.
                    for (Iterator<String> it = items.iterator(); it.hasNext(); ) {
                        String item = it.next();
                        sb.append(item);
                        if (it.hasNext()) {
                            sb.append("\n");
                        }
                    }

                    // The toast reports whether writeToUri succeeded.
                    if (AppHelpers.writeToUri(this, destination, sb.toString()))
                        ToastHelper.showToastRes(this, R.string.saved);
                    else
                        ToastHelper.showToastRes(this, R.string.not_saved);
                }

                case 246 -> {
                    // The extras bundle built below is empty, so the file uri, the listener and
                    // the progress view reach the job only through these static fields, all set
                    // before scheduling.
                    ImportCustomFilterJob.fileUri = data.getData();
                    // Each valid line becomes a custom rule; the list is shown again at the end.
                    ImportCustomFilterJob.listener = new ImportCustomFilterJob.FilterImportListener() {
                        @Override
                        public void importFinished(Boolean result) {
                            // loadRules replaces the adapter on a view, so it is posted to the UI
                            // thread.
                            runOnUiThread(CustomFilterActivity.this::loadRules);
                        }

                        @Override
                        public void importProgress(String progress) {
                            FilterManager.getInstance(CustomFilterActivity.this).addUserId(CustomFilterActivity.this, progress);
                        }
                    };

                    // The progress view is taken from the activity layout here, replacing the one
                    // bound from the action bar in onCreateOptionsMenu; tapping it runs
                    // ActionClickListener code 1.
                    ImportCustomFilterJob.progressView = findViewById(R.id.progress_layout);
                    ImportCustomFilterJob.progressView.setOnClickListener(new ActionClickListener(this, 1));

                    // The job is scheduled only on API 24 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ComponentName jobService = new ComponentName(this, ImportCustomFilterJob.class);
                        PersistableBundle bundle = new PersistableBundle();

                        // Job id 12 with no constraints; the 3-second override deadline makes it
                        // run at most about three seconds after scheduling.
                        JobInfo.Builder jobBuilder = new JobInfo.Builder(12, jobService);
                        jobBuilder.setOverrideDeadline(TimeUnit.SECONDS.toMillis(3));
                        jobBuilder.setExtras(bundle);

                        JobScheduler jobScheduler = (JobScheduler) SystemServices.getJobScheduler(this);
                        jobScheduler.schedule(jobBuilder.build());
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_domains);
        UiUtils.HeaderBinder.bindTitle(this, getString(R.string.customFilter));

        rulesList = findViewById(R.id.mUserRules);
        domainInput = findViewById(R.id.domainText);

        filterChips = findViewById(R.id.aud_chip_group);
        addButton = findViewById(R.id.addDomain);

        domainInput.addTextChangedListener(new FilterTextWatcher(this));
        domainInput.setOnEditorActionListener(new FilterEditorActionListener(this));
        addButton.setOnClickListener(new ActivityClickListener(this, 1));

        // With no item animator, list changes redraw rows without animation.
        rulesList.setItemAnimator(null);
        rulesList.setLayoutManager(new LinearLayoutManager(this));

        // Initialize filter chips
        resetChips();

        String delimiter = "\u201a\u2017\u201a";

        // This first list is shown unfiltered: unlike loadRules, no mode or ActivityAction
        // predicate is applied, and the Arrays.asList view is passed as it is.
        String[] s = TextUtils.split(PrefsWriter.prefs.getString("user_id", ""), delimiter);

        List<String> list = Arrays.asList(s);

        rulesAdapter = new RulesAdapter(this, list, this);

        rulesList.setAdapter(rulesAdapter);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // A custom action bar view replaces the default title so it can carry the import progress
        // view; the title text is set on that view too.
        View vw = getLayoutInflater().inflate(R.layout.actionbar_progress_layout, null);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(vw);
            String string = getString(R.string.customFilter);
            getSupportActionBar().setTitle(string);

            TextView textView = vw.findViewById(R.id.title);
            textView.setText(getString(R.string.customFilter));

            // Rebinding progressView here keeps the indicator on the current action bar, visible
            // only while an import is running.
            ImportCustomFilterJob.progressView = vw.findViewById(R.id.progress_layout);
            ImportCustomFilterJob.progressView.setVisibility(ImportCustomFilterJob.importing ? View.VISIBLE : View.GONE);
            ImportCustomFilterJob.progressView.setOnClickListener(new NoOpClickListener());
        }

        getMenuInflater().inflate(R.menu.menu_rules, menu);

        MenuItem selectAllItem = menu.findItem(R.id.action_select_all);

        // Select-all and delete start hidden.
        selectAllItem.setVisible(false);

        MenuItem dltItem = menu.findItem(R.id.action_delete);

        dltItem.setVisible(false);
        return true;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_filter) {

            // resetChips runs before the toggle, so both showing and hiding the chip row reset it
            // to "All"; a list narrowed by another chip is shown whole again.
            int shownType = filterType;
            resetChips();
            if (shownType != filterType) {
                loadRules();
            }
            filterChips.setVisibility(filterChips.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

        } else if (item.getItemId() == R.id.action_delete) {

            // Enters selection mode with the adapter's callback, then rebinds every row.
            startActionMode(rulesAdapter.actionCallback);
            rulesAdapter.notifyDataSetChanged();

        } else if (item.getItemId() == R.id.export_custom_filter) {

            // Asks the user where to create a plain-text file, suggested as filters.txt; the
            // result comes back as request 245.
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.setType("text/plain");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_TITLE, "filters.txt");
            startActivityForResult(intent, 245);
        } else if (item.getItemId() == R.id.import_custom_filter) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("text/plain");
            // Request 246 brings back the chosen text file for import.
            startActivityForResult(intent, 246);
        } else if (item.getItemId() == R.id.move_up_custom_filter) {
            rulesAdapter.layoutManager.scrollToPositionWithOffset(0, 0);
        } else if (item.getItemId() == R.id.action_select_all) {
            rulesAdapter.selectAll();
        } else if (item.getItemId() == R.id.move_down_custom_filter) {
            // Jumps to the last row, at position getItemCount() - 1.
            rulesAdapter.layoutManager.scrollToPositionWithOffset(rulesAdapter.getItemCount() - 1, 0);
        }

        // Every item, handled above or not, is passed on to the superclass, and its return value
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // While an import runs, leaving the screen posts a silent notification whose content
        // intent reopens this activity.
        if (ImportCustomFilterJob.importing) {
            var builder = NotificationHelper.createNotificationBuilder(this, "other", "Other", "", "", 3);

            builder.setContentTitle(getString(R.string.cfa_notifi_importing));
            builder.setContentText(getString(R.string.press_to_view_more));
            builder.mContentIntent = NotificationHelper.createActivityPendingIntent(this, CustomFilterActivity.class);
            builder.mSilent = true;

            builder.setFlag(16, false);

            Notification notification = builder.build();

            // Sent under id 344, the same id onResume cancels.
            NotificationHelper.notifyIfPermitted(this, notification, 344);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Returning during an import removes the notification posted in onPause.
        if (ImportCustomFilterJob.importing) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            manager.cancel(344);
        }
    }
}
