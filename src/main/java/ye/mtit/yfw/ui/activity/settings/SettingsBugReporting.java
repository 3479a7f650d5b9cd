/*
 * Bug-reporting settings screen. The switch starts from the "bug_reporting" preference, and both
 * the row and the switch itself are wired to toggle listeners. The send and show buttons get their
 * own listeners. The activity registers itself as the unlock listener through
 * HeaderBinder.bindWithCallback, and SendLogsCallback later reaches back into it for the progress
 * view and strings.
 */
package ye.mtit.yfw.ui.activity.settings;

import android.os.Bundle;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.ui.base.BaseActivity;

import clicks.AdvancedProtectionClickListener;

import app.ui.listeners.ActivityClickListener;

import prefs.PrefsWriter;

import app.ui.listeners.SwitchClickListener;
import app.ui.listeners.SwitchToggleClickListener;

import utils.UiUtils;

import ye.mtit.yfw.R;

public class SettingsBugReporting extends BaseActivity implements BaseActivity.OnUnlockListener {

    @Override
    public final void onUnlocked() {

        // The branch depends on the static lockShown inherited from BaseActivity: when it is false
        // the whole activity is restarted, otherwise click hints are only attached to the current
        // views.
        if (!SettingsBugReporting.lockShown) {
            UiUtils.restartActivity(this);
        } else {
            UiUtils.attachClickHintsToActivity(this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_bug_reporting);
        UiUtils.HeaderBinder.bindWithCallback(this, getString(R.string.bug_reporting), this);

        SwitchMaterial bugReportingSwitch = findViewById(R.id.switchBugReporting);
        // The switch defaults to on when the preference has never been written.
        bugReportingSwitch.setChecked(PrefsWriter.getBoolean("bug_reporting", true));

        // Tapping the row and tapping the switch are both routed through listeners that hold the
        // same switch.
        findViewById(R.id.bugReporting).setOnClickListener(new SwitchClickListener(bugReportingSwitch, 0));
        bugReportingSwitch.setOnClickListener(new SwitchToggleClickListener(bugReportingSwitch, 0));
        findViewById(R.id.asbr_send_log_btn).setOnClickListener(new AdvancedProtectionClickListener(this, 8));
        findViewById(R.id.asbr_show_log_btn).setOnClickListener(new ActivityClickListener(this, 10));
    }
}
