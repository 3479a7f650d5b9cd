/*
 * Checks a server for a newer build and drives the dialogs that follow. checkForUpdate throttles
 * requests using a stored last-check time, fetches and parses the answer into info, and then shows
 * the new-update dialog, a toast, or showInstallDialog for a file already downloaded. The dialog
 * field holds whichever dialog is showing so the listener classes can dismiss it. ignoredCodes is
 * loaded once here and shared with those listeners, which add to it and persist it.
 */
package app.update;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.net.ApiEndpoints;
import app.net.ResponseCallback;
import util.DeviceUtils;
import prefs.PrefsWriter;
import app.ui.DialogHelper;
import app.ui.ToastHelper;
import app.ui.base.ActionClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import ye.mtit.yfw.R;
import ye.mtit.yfw.app.App;

public final class Updater {
    /**
     * Minimum gap between network checks: any check within three minutes of the last successful
     * one is answered locally without a request.
     */
    private static final long UPDATE_CHECK_INTERVAL = TimeUnit.MINUTES.toMillis(3L);

    public interface UpdateCallback {
        void onComplete();
    }

    public UpdateCallback callback;
    public UpdateInfo info;
    public androidx.appcompat.app.AppCompatDialog dialog;
    public final Activity activity;
    /**
     * Version codes stored as strings, newest first because listeners prepend them; read from
     * preferences only once, at construction.
     */
    public final ArrayList<String> ignoredCodes;

    public Updater(Activity activity) {
        if (activity == null)
            throw new NullPointerException("Activity cannot be null");
        this.activity = activity;
        ignoredCodes = PrefsWriter.getStringList("ignore_version_codes");
    }

    public final void checkForUpdate(boolean showToast, UpdateCallback cb) {
        this.callback = cb;
        // A missing stored time reads as 0, so elapsed is huge and the check runs. A negative
        // elapsed, meaning a stored time ahead of the clock, also runs it; an elapsed time of 100
        // seconds skips it.
        long elapsed = System.currentTimeMillis() - PrefsWriter.prefs.getLong("update_last_check", 0L);
        if (elapsed >= 0L && elapsed < UPDATE_CHECK_INTERVAL) {
            if (showToast)
                ToastHelper.showToastText(activity, activity.getString(R.string.up_to_date));
            cb.onComplete();
            return;
        }
        ResponseCallback responseHandler = new ResponseCallback() {
            @Override
            public final void onSuccess(String response) {
                final Updater parent = Updater.this;
                UpdateInfo mUpdateInfo = new UpdateInfo();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Every key except msg is required: a missing or mistyped key throws
                    // JSONException, and the whole answer is then treated as a failed request.
                    mUpdateInfo.versionCode = jsonObject.getInt("latestVersionCode");
                    mUpdateInfo.versionName = jsonObject.getString("latestVersion");
                    mUpdateInfo.length = jsonObject.getInt("length");
                    mUpdateInfo.url = jsonObject.getString("url");
                    if (jsonObject.has("msg"))
                        mUpdateInfo.message = jsonObject.getString("msg");
                    else
                        mUpdateInfo.message = "";
                } catch (JSONException e) {
                    // A body that is not the update answer is a failed check, not a crash.
                    e.printStackTrace();
                    onHttpError();
                    return;
                }
                parent.info = mUpdateInfo;
                // The throttle timestamp is saved only after a parse succeeds, so failed requests
                // do not delay the next attempt.
                PrefsWriter.putLong("update_last_check", System.currentTimeMillis());
                UpdateInfo di = parent.info;
                Activity activity = parent.activity;
                // Only version codes above 29 count as an update; their code and URL are saved to
                // preferences before deciding whether to show the dialog.
                if (di.versionCode > 29) {
                    PrefsWriter.putInt(di.versionCode, "update_version_codes");
                    PrefsWriter.putString("update_url", di.url);
                    // A manual check (showToast true) always shows the dialog, even for an ignored
                    // code, while an automatic check skips codes the user chose to ignore.
                    if (showToast || !parent.ignoredCodes.contains(String.valueOf(parent.info.versionCode))) {
                        boolean saveIgnored = !showToast; // only automatic checks offer the ignore option
                        AppCompatCheckBox checkBox;
                        View layout = LayoutInflater.from(activity).inflate(R.layout.fragment_ignore, null);
                        checkBox = layout.findViewById(R.id.ignore);
                        // Converts bytes to MiB rounded to two decimals: 1234567 bytes is 1.17737
                        // MiB; times 100 gives 117.737, which rounds to 118, giving 1.18.
                        double size = (((double) di.length / 1024) / 1024);
                        double rounded = Math.round(size * Math.pow(10, 2)) / Math.pow(10, 2);
                        MaterialAlertDialogBuilder builder = DialogHelper.createBuilder(activity);
                        builder.P.mTitle = activity.getString(R.string.new_update);
                        String message = String.format(activity.getString(R.string.updater_message), "3.0.7", di.versionName, String.valueOf(rounded));
                        message += ("\n " + di.message);
                        builder.P.mMessage = message;
                        builder.P.mPositiveButtonText = builder.P.mContext.getText(R.string.internal_downloader);
                        builder.P.mPositiveButtonListener = new UpdaterDialogListener(parent, 0);
                        builder.setNeutralButton(R.string.external_downloader, new MultiClickListener(0, parent, di));
                        builder.P.mNegativeButtonText = activity.getString(R.string.close);
                        builder.P.mNegativeButtonListener = new IgnoreClickListener(parent, saveIgnored, checkBox, di);
                        builder.P.mOnDismissListener = new IgnoreDismissListener(parent, saveIgnored, checkBox, di);
                        // The ignore checkbox is attached only for automatic checks; for manual
                        // ones the listeners receive saveIgnored false and never read it.
                        if (saveIgnored) {
                            builder.P.mView = layout;
                        }
                        parent.dialog = builder.create();
                        parent.dialog.show();
                    }
                } else if (showToast) {
                    ToastHelper.showToastText(activity, activity.getString(R.string.up_to_date));
                } else if (di.isDownloaded(activity)) {
                    cb.onComplete();
                    parent.showInstallDialog();
                    return;
                }
                if (cb != null)
                    cb.onComplete();
            }

            @Override
            public final void onHttpError() {
                // Network failures and unparsable answers both report "up to date" on a manual
                // check, so the user sees no separate error.
                if (showToast)
                    ToastHelper.showAppToast(activity.getString(R.string.up_to_date));
                if (cb != null)
                    cb.onComplete();
            }
        };

        String url = ApiEndpoints.baseUrl() + "update";
        System.out.println("URL = " + url);
        // A plain GET with no body; enqueue runs it asynchronously and delivers the result to
        // responseHandler.
        Request.Builder requestBuilder = new Request.Builder()
                .method("GET", null)
                .url(url);
        App.getHttpClient().newCall(requestBuilder.build()).enqueue(responseHandler);
    }

    public final void showInstallDialog() {
        // Does nothing unless the update file is present, so callers may invoke it without
        // checking first.
        if (!info.isDownloaded(activity))
            return;
        UpdateInfo di = this.info;
        String s = di.fileName();
        // The file lives in the app's external files directory under the name from fileName(); the
        // remove and install actions receive this same file.
        File file = new File(activity.getExternalFilesDir(null), s);
        MaterialAlertDialogBuilder builder = DialogHelper.createBuilder(activity);
        builder.setTitle(R.string.update_app);
        builder.setMessage(R.string.the_update_file_is_ready);
        // Not cancelable, so the dialog closes only through one of its buttons or the install
        // view.
        builder.P.mCancelable = false;
        builder.setNeutralButton(R.string.close, new UpdaterDialogListener(this, 1));
        builder.setNegativeButton(R.string.remove, new MultiClickListener(1, this, file));
        builder.P.mPositiveButtonText = builder.P.mContext.getText(R.string.save);
        builder.P.mPositiveButtonListener = new ActionClickListener(this, 2);
        // Install is a custom view below the message rather than a dialog button, because all
        // three button slots are already used.
        Button button = new Button(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(activity, 15.0), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 0);
        button.setLayoutParams(params);
        button.setText(R.string.install);
        button.setTextColor(activity.getResources().getColor(R.color.colorAccent));
        button.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(20, 20, 20, 20);
        button.setOnClickListener(new ViewClickListener(0, this, file));
        builder.P.mView = button;
        // Stored in dialog so the install and remove handlers can dismiss it.
        dialog = builder.create();
        dialog.show();
    }

}
