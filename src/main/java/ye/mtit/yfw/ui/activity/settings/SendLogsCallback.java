/*
 * Receives the server's answer to a log upload started from SettingsBugReporting. On an HTTP error
 * it hides the progress view, shows a failure toast and re-enables the button. On success it hides
 * the progress view, shows a dialog whose message is the response string with a copy button,
 * deletes the local logs directory under the external cache, and re-enables the button.
 * Re-enabling the button in both paths allows another attempt.
 */
package ye.mtit.yfw.ui.activity.settings;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.ui.DialogHelper;
import app.ui.ToastHelper;

import app.net.ResponseCallback;

import app.ui.listeners.DismissDialogListener;
import app.ui.listeners.MultiActionDialogListener;

import app.pkg.AppHelpers;

import java.io.File;

import ye.mtit.yfw.R;
import ye.mtit.yfw.app.App;

public final class SendLogsCallback extends ResponseCallback {
    public final SettingsBugReporting reporting;
    public final View button;

    @Override
    public final void onHttpError() {
        SettingsBugReporting settingsBugReporting = this.reporting;
        settingsBugReporting.findViewById(R.id.progress).setVisibility(View.GONE);
        ToastHelper.showAppToast(settingsBugReporting.getString(R.string.failed_sending_logs_to_server));
        this.button.setEnabled(true);
    }

    @Override
    public final void onSuccess(String str) {
        AppCompatActivity activity = this.reporting;
        activity.findViewById(R.id.progress).setVisibility(View.GONE);
        MaterialAlertDialogBuilder builder = DialogHelper.createBuilder(activity);
        // The copy button's listener receives the same response string that the dialog shows as
        // its message.
        builder.setPositiveButton(R.string.copy, new MultiActionDialogListener(0, activity, str));
        builder.setNegativeButton(R.string.close, new DismissDialogListener());
        builder.setTitle(R.string.successfully_sent_logs_to_server);
        // Writing the message straight into the builder's alert parameters has the same effect as
        // calling setMessage.
        builder.P.mMessage = str;
        builder.create().show();
        // The local logs are removed only after a successful upload, so after an HTTP error they
        // are still on disk for the next attempt.
        File file = new File(App.getInstance().getExternalCacheDir() + "/logs/");
        if (file.exists()) {
            AppHelpers.deleteRecursively(file);
        }
        this.button.setEnabled(true);
    }

    public SendLogsCallback(SettingsBugReporting settingsBugReporting, View view) {
        super();
        this.reporting = settingsBugReporting;
        this.button = view;
    }
}
