/*
 * One object fills three roles in the APK update flow: dialog button handler, OkHttp callback for
 * the download, and main-thread Runnable that reports the outcome. The download runs on OkHttp's
 * worker thread and stores its result in downloaded. It then posts this object to the main thread,
 * where run either opens the install dialog through updater or shows an error toast. updater's
 * activity, dialog and info must be set before a button is pressed.
 */
package app.update;

import android.app.Activity;
import android.content.DialogInterface;

import app.pkg.MainThreadRunner;
import app.ui.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import ye.mtit.yfw.R;
import ye.mtit.yfw.app.App;

/**
 * Buttons of the update dialogs: 0 downloads the APK into the app's external files and then offers
 * to install it; 1 closes the dialog.
 */
public final class UpdaterDialogListener implements DialogInterface.OnClickListener, Callback, Runnable {
    public final Updater updater;
    public final int kind;
    /**
     * Written on the network thread in onResponse and read in run on the main thread. It stays
     * false on every failure path.
     */
    public boolean downloaded;

    public UpdaterDialogListener(Updater updater, int kind) {
        this.updater = updater;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ToastHelper.showToastText(updater.activity, updater.activity.getString(R.string.downloading));
                // enqueue returns at once. The outcome arrives later in onFailure or onResponse,
                // on a background thread.
                App.getHttpClient().newCall(new Request.Builder().url(updater.info.url).build()).enqueue(this);
                break;
            default:
                updater.dialog.dismiss();
                break;
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // Posts run while downloaded is still false, so the user sees the error toast.
        MainThreadRunner.runOnMainThread(this);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Written to a part file first, so a broken download never looks complete.
        Activity activity = updater.activity;
        File file = new File(activity.getExternalFilesDir(null), updater.info.fileName());
        File part = new File(file.getPath() + ".part");
        // try-with-resources closes both the body stream and the response, even when the copy
        // throws.
        try (Response r = response; InputStream in = r.body().byteStream()) {
            if (r.isSuccessful()) {
                Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // True only if the rename worked and the final file's size equals the advertised
                // length. An unsuccessful HTTP status skips the copy and leaves it false.
                downloaded = part.renameTo(file) && updater.info.isDownloaded(activity);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        MainThreadRunner.runOnMainThread(this);
    }

    // On the main thread once the download has ended.
    @Override
    public final void run() {
        Activity activity = updater.activity;
        // The activity may have closed during the download, and then neither a dialog nor a toast
        // is shown on it.
        if (activity.isFinishing()) {
            return;
        }
        if (downloaded) {
            updater.showInstallDialog();
        } else {
            // The error string takes the download URL as its format argument.
            ToastHelper.showToastText(activity, String.format(activity.getString(R.string.error_updater), updater.info.url));
        }
    }
}
