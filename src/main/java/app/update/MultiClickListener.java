/*
 * Dialog button handler whose integer action picks both the behaviour and how the untyped target
 * and extra are cast: 0 opens the update URL externally, 1 deletes the downloaded update file, and
 * any other value deletes the log rows selected in a logs list. Callers must pass the matching
 * pair of objects, or the casts throw ClassCastException.
 */
package app.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ActionMode;

import app.list.LogsAdapter;
import app.log.dao.LogDao;
import app.ui.ToastHelper;

import java.io.File;

import ye.mtit.yfw.R;
import ye.mtit.yfw.database.DatabaseChooser;

public final class MultiClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target, extra;

    public MultiClickListener(int action, Object target, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Updater parent;
        switch (action) {
            case 0:
                parent = (Updater) target;
                UpdateInfo di = (UpdateInfo) extra;
                Activity activity = parent.activity;
                try {
                    // Any failure to start the view intent, such as no app able to handle the URL,
                    // becomes a toast showing the URL instead of a crash.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(di.url)));
                } catch (Exception e) {
                    ToastHelper.showToastText(activity, String.format(activity.getString(R.string.error_updater), di.url));
                }
                break;
            case 1:
                parent = (Updater) target;
                File file = (File) extra;
                // The existence check skips the delete when the file is already gone; the delete
                // result is not checked, and the dialog is dismissed either way.
                if (file.exists())
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                parent.dialog.dismiss();
                break;
            default:
                LogsAdapter parent2 = ((LogsAdapter.LogsSelectionCallback) target).adapter;
                ActionMode mode = (ActionMode) extra;
                // The chooser is created lazily and cached on the adapter so later deletions reuse
                // it.
                if (parent2.databaseChooser == null)
                    parent2.databaseChooser = DatabaseChooser.getInstance(parent2.context);
                LogDao dao = parent2.databaseChooser.getLogDao();
                Long[] ids = parent2.selectedIds.toArray(new Long[0]);
                // process the selected ids in chunks of 500
                int parts = (int) Math.ceil((double) ids.length / 500);
                Long[][] chunks = new Long[parts][];
                for (int i = 0; i < parts; i++) {
                    int offset = i * 500;
                    int length = Math.min(ids.length - offset, 500);
                    Long[] part = new Long[length];
                    System.arraycopy(ids, offset, part, 0, length);
                    chunks[i] = part;
                }
                for (int i = 0; i < parts; i++) {
                    Long[] chunk = chunks[i];
                    // dataChanged is set only when a chunk still matches stored rows, so chunks
                    // whose rows are already gone do not mark the adapter as changed.
                    if (dao.countByIds(chunk) > 0) {
                        parent2.dataChanged = true;
                        dao.deleteLogsByIds(chunk);
                    }
                }
                // Ending the action mode closes the selection UI once all chunks are processed.
                mode.finish();
                break;
        }
    }

}
