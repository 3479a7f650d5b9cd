/*
 * Long-press handler that copies the string at the pressed row's position to the system clipboard
 * as plain text.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import ye.mtit.yfw.ui.activity.AppInfoActivity;

public final class CopyToClipboardListener implements AdapterView.OnItemLongClickListener {
    public final AppInfoActivity activity;
    public final String[] urls;

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		Context context = this.activity;
		String text = urls[position];
		((ClipboardManager)context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(String.valueOf(id), text));
		return true;
	}

    public CopyToClipboardListener(AppInfoActivity appInfoActivity, String[] urls) {
        this.activity = appInfoActivity;
        this.urls = urls;
    }
}
