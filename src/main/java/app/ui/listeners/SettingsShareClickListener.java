/*
 * Serves two settings entries by index: 0 opens the protection settings screen and any other index
 * shares the app's installed APK. Sharing copies the APK into the external cache, exposes the copy
 * as a FileProvider content URI and offers it through a system chooser; a failed copy or any
 * exception shows the error toast.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import app.ui.ToastHelper;

import storage.FileUtil;

import ye.mtit.yfw.R;
import ye.mtit.yfw.app.App;
import ye.mtit.yfw.ui.activity.settings.SettingsActivity;
import ye.mtit.yfw.ui.activity.settings.SettingsProtection;

public final class SettingsShareClickListener implements View.OnClickListener {
	
	public final int index;
	public final SettingsActivity act;
	public SettingsShareClickListener(SettingsActivity act, int index)
	{
		this.index = index;
		this.act = act;
	}
	
	@Override
	public void onClick(View v) {
		switch (index)
		{
			case 0:
			{
				act.startActivity(new Intent(act, SettingsProtection.class));
				break;
			}
			default:
			{
				try
				{
					ApplicationInfo api = App.getInstance().getApplicationInfo();
					File apkFile = new File(api.sourceDir);
					// The copy always gets the same fixed name in the external cache.
					File outFile = new File(act.getExternalCacheDir(), "YFW-3.0.7.apk");
						
					// Copies the installed APK to the cache and shares it
					if (FileUtil.copyFile(apkFile, outFile))
					{
						// The authority has to match a FileProvider declared by the app, or
						// getUriForFile throws IllegalArgumentException, which the catch turns
						// into the error toast.
						Uri uri = FileProvider.getUriForFile(act, "ye.mtit.yfw.fileprovider", outFile);
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("application/vnd.android.package-archive");
						intent.putExtra(Intent.EXTRA_STREAM, uri);
						act.grantUriPermission("ye.mtit.yfw", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
						act.startActivity(Intent.createChooser(intent, "Share via"));
					}
					else
					{
						// The copy failed (e.g. no external cache): the tap says so.
						ToastHelper.showToastRes(act, R.string.error);
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
					ToastHelper.showToastRes(act, R.string.error);
				}
				break;
			}	
		}
	}
    
    
    
	
}
