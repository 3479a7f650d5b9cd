/*
 * View click handler whose integer action selects both the behaviour and how target and extra are
 * cast. Action 0 installs the downloaded update, 1 opens a minutes editor for a protection
 * setting, and 2 forwards a row click while selection mode is active. Action 3 opens the app info
 * screen for a log entry, and any other value shows an app's name for an icon. Each caller must
 * pass the objects its action expects, or the casts throw.
 */
package app.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.functions.ProtectionIterable;
import app.list.AppIconAdapter;
import app.list.LogsAdapter;
import app.apps.AppInfo;
import app.receivers.MinutesInputFilter;
import app.ui.AutoProtectionTimeClick;
import app.ui.DialogHelper;
import app.ui.ToastHelper;

import java.io.File;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.AppInfoActivity;
import ye.mtit.yfw.ui.activity.LogsActivity;
import ye.mtit.yfw.ui.activity.settings.SettingsProtection;

public final class ViewClickListener implements View.OnClickListener {
    public final int action;
    public final Object target, extra;

    public ViewClickListener(int action, Object target, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        Updater parent;
        switch (action) {
            case 0:
                parent = (Updater) target;
                File file = (File) extra;
                Intent intent;
                // From Android 7 (N), passing a file URI to another app raises
                // FileUriExposedException, so the file is shared through the FileProvider as a
                // content URI with read permission granted. Older versions use the plain file URI
                // with the APK MIME type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile(parent.activity, "ye.mtit.yfw.fileprovider", file);
                    intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    Uri uri = Uri.fromFile(file);
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                parent.activity.startActivity(intent);
                // The install dialog closes once the installer has been started.
                parent.dialog.dismiss();
                break;
            case 1:
                SettingsProtection activity = (SettingsProtection) target;
                String[] values = (String[]) extra;
                // values[0] is the current setting shown for editing; the whole array goes to the
                // saver.
                String currentValue = values[0];
                ProtectionIterable saver = new ProtectionIterable(activity, values);
                EditText edt = new EditText(activity);
                edt.setHint("Empty or zero for disable");
                edt.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The number-only input type and the minutes filter restrict what can be typed,
                // and the hint says empty or zero turns the setting off.
                edt.setFilters(new InputFilter[]{new MinutesInputFilter()});
                edt.setText(currentValue);
                MaterialAlertDialogBuilder builder = DialogHelper.createBuilder(activity);
                builder.P.mView = edt;
                builder.setPositiveButton(activity.getString(R.string.ok), new AutoProtectionTimeClick(saver, edt));
                builder.P.mNegativeButtonText = activity.getString(R.string.cancel);
                // A null listener means Cancel just closes the dialog.
                builder.P.mNegativeButtonListener = null;
                builder.create().show();
                break;
            case 2:
                LogsAdapter parent2 = (LogsAdapter) target;
                LinearLayout container = (LinearLayout) extra;
                // Outside selection mode the click is ignored; inside it, the click is passed to
                // the container so the container's own click handler runs.
                if (parent2.actionMode != null)
                    container.performClick();
                break;
            case 3:
                parent2 = (LogsAdapter) target;
                AppInfo info = (AppInfo) extra;
                int uid = info.uid;
                LogsActivity logsActivity = (LogsActivity) parent2.host;
                Intent in = new Intent(logsActivity, AppInfoActivity.class);
                in.putExtra("EXTRA_UID", uid);
                // The launching activity receives the result under request code 878.
                logsActivity.startActivityForResult(in, 878);
                break;
            default:
                AppIconAdapter parent3 = (AppIconAdapter) target;
                AppIconAdapter.AppIconViewHolder holder = (AppIconAdapter.AppIconViewHolder) extra;
                // On Android 8 (O) and later, an icon with tooltip text shows it through a long
                // click; otherwise the app name appears as a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && holder.icon.getTooltipText() != null)
                    holder.icon.performLongClick();
                else {
                    try {
                        // A holder no longer bound to a position reports -1, so this lookup can
                        // throw; any throwable is logged and dropped.
                        AppInfo appInfo = parent3.apps.get(holder.getAdapterPosition());
                        if (appInfo != null)
                            ToastHelper.showToastText(parent3.context, appInfo.name);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                break;
        }
    }
}
