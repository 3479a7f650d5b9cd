/*
 * Handles a dialog confirmation in one of two modes. Mode 0 copies a string payload to the
 * clipboard from the bug-reporting screen; any other mode deletes the rules selected in a rules
 * list, rewriting the stored user ids and re-adding the user filter rule when they shrank, then
 * ends the action mode.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ActionMode;

import java.util.ArrayList;

import app.list.RulesAdapter;
import app.model.FilterManager;
import prefs.PrefsWriter;
import app.filter.FilterRule;

import ye.mtit.yfw.ui.activity.settings.SettingsBugReporting;

public final class MultiActionDialogListener  implements DialogInterface.OnClickListener {
    
	public final int mode;
	public final Object target;
	public final Object payload;
	public MultiActionDialogListener(int mode, Object target, Object payload)
	{
		this.mode = mode;
		this.target = target;
	    this.payload = payload;
	}


	@Override
     public void onClick(DialogInterface dlg, int which)
     {
         
         switch (mode)
		 {
			 case 0:
			 {
				SettingsBugReporting p = (SettingsBugReporting) target;
				String m = (String) payload;
				// The clip label is the text before the first dot, so "a.b.c" is labelled "a"; a
				// string with no dot uses the whole string.
				String tag = m.split("\\.")[0];
				ClipboardManager manager = (ClipboardManager) p.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText(tag, m);
				manager.setPrimaryClip(clip);
				break;
			 }
			 default:
			 {
				RulesAdapter.RulesActionModeCallback r = (RulesAdapter.RulesActionModeCallback) target;
				ActionMode mode = (ActionMode) payload;
				RulesAdapter a = r.rulesAdapter;
				FilterManager instance = FilterManager.getInstance(a.context);
				ArrayList<String> ls = a.selected;
				ArrayList<String> userIds = PrefsWriter.getStringList("user_id");
				// removeAll returns true only if at least one selected id was stored, so
				// preferences are rewritten only when something was removed.
				if(userIds.removeAll(ls)) {
					PrefsWriter.putStringList("user_id", userIds);
					//add the user rule
					instance.addFilterPattern(FilterRule.userFilter(a.context));
				}
				a.items.removeAll(ls);
				mode.finish();
				break;
			 }
		 }      
		 
     }
 }
