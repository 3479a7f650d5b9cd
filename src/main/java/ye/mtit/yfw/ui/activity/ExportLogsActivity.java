/*
 * Lets the user export logs for one app, chosen by the uid in EXTRA_UID, or for all apps when the
 * uid is -200, with a day range picked from a spinner. When the result for request 245 comes back
 * OK with data, the destination uri, uid and days go into ExportOptions, stored in the static
 * JobExportLogs.exportOptions. On API 23 and later that options object is also serialized into a
 * job scheduled for JobExportLogs. A broadcast receiver for the exported action is registered in
 * onCreate and unregistered in onDestroy.
 */
package ye.mtit.yfw.ui.activity;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import app.model.FilterManager;

import java.util.concurrent.TimeUnit;

import export.ExportOptions;

import system.SystemServices;

import app.ui.base.BaseActivity;

import app.ui.listeners.ActivityClickListener;
import app.ui.listeners.ExportLogsReceiver;
import app.ui.listeners.ExportOptionList;

import app.list.LogFileDeleteAdapter;
import app.list.LogSourceAdapter;

import utils.UiUtils;

import ye.mtit.yfw.R;
import ye.mtit.yfw.service.jobs.JobExportLogs;
import ye.mtit.yfw.util.view.MainButton;

public class ExportLogsActivity extends BaseActivity {
    public LogSourceAdapter logSourceAdapter;
    public MainButton exportButton;
    public Spinner sourceSpinner;
    public ExportLogsReceiver exportReceiver;
    /**
     * targetUid -200 stands for all apps; selectedDays stays -1 until a LogFileItem entry is
     * picked in the spinner.
     */
    public int targetUid, selectedDays;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;

        // Only request 245 with RESULT_OK proceeds; null data returns before the button is
        // disabled or any options are built.
        if (requestCode == 245 && resultCode == RESULT_OK) {
            if (data != null) {
                uri = data.getData();
            } else {
                return;
            }
            exportButton.setEnabled(false);
            exportButton.setText(getString(R.string.exporting_logs));

            // The options are kept in the static field and, on API 23 and later, their serialized
            // form also goes into the job extras under "EXTRA_EXPORT_RECORD".
            JobExportLogs.exportOptions = new ExportOptions(targetUid, uri, selectedDays);
            // Below API 23 only the static field is set and no job is scheduled here.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                ComponentName serviceName = new ComponentName(this, JobExportLogs.class);
                PersistableBundle bundle = new PersistableBundle();
                bundle.putString("EXTRA_EXPORT_RECORD", JobExportLogs.exportOptions.serialized);
                // Job id 403 is fixed, so scheduling again while a job with that id is pending
                // replaces it, as JobScheduler does for matching ids.
                JobInfo.Builder jobInfo = new JobInfo.Builder(403, serviceName);
                // With an override deadline of 3 seconds and no other constraints, the job is due
                // to run within about 3 seconds of scheduling.
                jobInfo.setOverrideDeadline(TimeUnit.SECONDS.toMillis(3L));
                jobInfo.setExtras(bundle);
                JobScheduler jobScheduler = (JobScheduler) SystemServices.getJobScheduler(this);
                jobScheduler.schedule(jobInfo.build());
            }

            // Selection starts over after each export: the days go back to -1 and the spinner
            // gets a fresh adapter.
            selectedDays = -1;
            logSourceAdapter = new LogSourceAdapter(this, new ExportOptionList(this));
            sourceSpinner.setAdapter(logSourceAdapter);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title;
        // -200 is the default when no uid extra is passed, which selects the all-apps title below.
        targetUid = getIntent().getIntExtra("EXTRA_UID", -200);
        setContentView(R.layout.activity_export_logs);

        UiUtils.HeaderBinder.bind(this, getString(R.string.export_logs));

        selectedDays = -1;
        logSourceAdapter = new LogSourceAdapter(this, new ExportOptionList(this));
        sourceSpinner = findViewById(R.id.mExportSpinner);
        sourceSpinner.setAdapter(logSourceAdapter);

        if (targetUid == -200) {
            title = getString(R.string.export_logs_for_app, getString(R.string.all_apps));
        } else {
            // For a single app, the title uses the app name looked up by uid through
            // FilterManager.getAppEntry.
            title = getString(R.string.export_logs_for_app, FilterManager.getAppEntry(this, targetUid, false).name);
        }
        ((TextView) findViewById(R.id.el_title)).setText(title);

        sourceSpinner.setOnItemSelectedListener(new LogSourceAdapter.LogSourceSelectionListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // selectedPosition is read after the superclass call, and the option at that
                // position decides whether selectedDays changes.
                super.onItemSelected(parent, view, position, id);
                // Only LogFileItem entries carry a day count. Picking any other entry leaves
                // selectedDays unchanged.
                if (logSourceAdapter.getOption(selectedPosition) instanceof LogFileDeleteAdapter.LogFileItem) {
                    selectedDays = ((LogFileDeleteAdapter.LogFileItem) logSourceAdapter.getOption(selectedPosition)).code;
                }
            }
        });

        exportButton = findViewById(R.id.button);
        exportButton.setText(getString(R.string.export_logs));
        exportButton.setOnClickListener(new ActivityClickListener(this, 4));

        selectedDays = -1;
        exportReceiver = new ExportLogsReceiver(this);
        // The receiver is registered with the action string and stays registered until onDestroy.
        registerReceiver(exportReceiver, new IntentFilter("ye.mtit.yfwlogs_exported_action"));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering is wrapped so that an exception is printed instead of interrupting
            // destruction.
            unregisterReceiver(exportReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
