/*
 * Developer settings screen that mirrors the static flags in AppGlobals. Each switch is first set
 * from its flag and only then given its listener. The native-log switch's listener also receives
 * the log-level spinner. The spinner is filled from R.array.logLevelNames, preselected from
 * AppGlobals.nativeLogLevel, and made visible only when native logging is on at creation.
 */
package ye.mtit.yfw.ui.activity.settings;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.activity.AppGlobals;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.ui.base.BaseActivity;

import app.ui.listeners.DeveloperFlagToggleListener;
import app.ui.listeners.DeveloperHookToggleListener;
import app.ui.listeners.DeveloperToggleListener;
import app.ui.listeners.LogLevelSelectListener;
import app.ui.listeners.SettingsSwitchListener;

import utils.UiUtils;

import ye.mtit.yfw.R;

public class SettingsDeveloper extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_developer);

        UiUtils.HeaderBinder.bind(this, getString(R.string.settings_header_developer));

        SwitchMaterial isNativeLogEnabled = findViewById(R.id.native_log_sw);
        AppCompatSpinner logLevel = findViewById(R.id.native_sp);
        SwitchMaterial systemLog = findViewById(R.id.sys_log_sw);
        SwitchMaterial logsFilter = findViewById(R.id.asd_live_logs_filter_sw);
        SwitchMaterial insertAllLogs = findViewById(R.id.asd_insert_all_logs_sw);

        isNativeLogEnabled.setChecked(AppGlobals.nativeLogEnabled);
        // setChecked runs before the listener is attached, so the initial value does not fire
        // DeveloperToggleListener; the same order holds for the other switches.
        isNativeLogEnabled.setOnCheckedChangeListener(new DeveloperToggleListener(this, logLevel));

        systemLog.setChecked(AppGlobals.systemLog);
        systemLog.setOnCheckedChangeListener(new DeveloperFlagToggleListener());

        logsFilter.setChecked(AppGlobals.logsFilter);
        logsFilter.setOnCheckedChangeListener(new SettingsSwitchListener(0));

        insertAllLogs.setChecked(AppGlobals.insertAllLogs);
        insertAllLogs.setOnCheckedChangeListener(new DeveloperHookToggleListener());

        // The same dropdown layout is used for both the closed spinner and its open list.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.logLevelNames, android.R.layout.simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        logLevel.setAdapter(adapter);
        int currentLevel = AppGlobals.nativeLogLevel;
        int selectedPosition;
        // Maps android.util.Log priorities to spinner positions: VERBOSE (2) to 0, DEBUG (3) to 1,
        // INFO (4) to 2, WARN (5) to 3, and any other value, such as ERROR (6), to 4. The
        // positions must follow the order of logLevelNames.
        switch (currentLevel) {
            case Log.VERBOSE:
                selectedPosition = 0;
                break;
            case Log.DEBUG:
                selectedPosition = 1;
                break;
            case Log.INFO:
                selectedPosition = 2;
                break;
            case Log.WARN:
                selectedPosition = 3;
                break;
            default:
                selectedPosition = 4;
                break;
        }
        logLevel.setSelection(selectedPosition);
        // The listener receives the adapter, so it can map the chosen position back through the
        // same list.
        logLevel.setOnItemSelectedListener(new LogLevelSelectListener(this, adapter));
        // Visibility is only ever set to visible here; when native logging is off the spinner
        // keeps its layout visibility.
        if (isNativeLogEnabled.isChecked()) {
            logLevel.setVisibility(View.VISIBLE);
        }
    }
}
