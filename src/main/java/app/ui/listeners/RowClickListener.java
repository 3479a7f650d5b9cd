/*
 * One listener class for rows in three lists. Action 0 starts the logs screen filtered to one app.
 * Action 1 changes the selection of a day's log entries in the logs adapter. Any other action
 * either flips a rule's selection or shows an edit and delete popup for it. The selection lists
 * live in the adapters, so this class changes them and then asks the adapter to redraw. The
 * constructor takes position first, while the fields list action first.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;
import java.util.Date;

import app.list.LogsAdapter;
import app.list.RulesAdapter;
import app.log.dao.LogEntry;
import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.AppInfoActivity;
import ye.mtit.yfw.ui.activity.CustomFilterActivity;
import ye.mtit.yfw.ui.activity.LogsActivity;

/**
 * Action 0 opens the logs of an app, 1 toggles a whole day of log entries, and any other value
 * handles a rule row. The target must match the cast used for that action.
 */
public final class RowClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final int position;

    @Override
    public void onClick(View view) {
        int i = this.action;
        int i2 = this.position;
        Object obj = this.target;
        switch (i) {
            case 0:
                AppInfoActivity appInfoActivity = (AppInfoActivity) obj;
                Intent intent = new Intent(appInfoActivity, LogsActivity.class);
                // Here position carries the UID, which is sent as a string extra.
                intent.putExtra("EXTRA_UID", String.valueOf(i2));
                appInfoActivity.startActivity(intent);
                return;
            case 1:
                LogsAdapter logsAdapter = (LogsAdapter) obj;
                // This only applies in selection mode; outside it the click does nothing.
                if (logsAdapter.actionMode != null) {
                    // Toggle the selection of every following entry that belongs to the same day
                    int next = i2 + 1;
                    try {
                        // day is the formatted date of the entry after the clicked row, and
                        // isSameDay compares each later entry with this string, so the day
                        // boundaries follow dateFormat's pattern.
                        String day = logsAdapter.dateFormat.format(new Date(logsAdapter.getItem(next).record.time));
                        ArrayList<Long> selectedIds = logsAdapter.selectedIds;
                        // The first entry decides the direction. If it is selected the whole day
                        // is cleared; otherwise the missing entries are added without duplicates.
                        boolean contains = selectedIds.contains(logsAdapter.getItem(next).record.id);
                        // The loop starts after the clicked position, so the clicked row itself is
                        // never toggled. It stops at the first entry from another day.
                        for (; next < logsAdapter.getItemCount() && logsAdapter.isSameDay(next, day); next++) {
                            // Example: a click at 3 with entries 4 to 6 on the same day, 7 on the
                            // next day, 5 selected and 4 not. contains is false, so 4 and 6 are
                            // added and 5 stays. A second click finds 4 selected and removes 4, 5
                            // and 6.
                            LogEntry entry = logsAdapter.getItem(next);
                            if (contains) {
                                // The Long is boxed so remove works by value; a primitive long
                                // would not select remove(Object).
                                selectedIds.remove(Long.valueOf(entry.record.id));
                            } else if (!selectedIds.contains(entry.record.id)) {
                                selectedIds.add(Long.valueOf(entry.record.id));
                            }
                        }
                        // The whole list is redrawn because the changed rows are not tracked one
                        // by one. Any exception in this block is printed, and the click ends
                        // without redrawing.
                        logsAdapter.notifyDataSetChanged();
                        logsAdapter.updateSelectionUi();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            default:
                RulesAdapter rulesAdapter = (RulesAdapter) obj;
                if (rulesAdapter.actionMode != null) {
                    // Rules are matched with String equals, and remove drops only the first equal
                    // entry.
                    ArrayList<String> selected = rulesAdapter.selected;
                    // In selection mode a tap flips the rule's membership and redraws only that
                    // row.
                    if (selected.contains(rulesAdapter.getItem(i2))) {
                        selected.remove(rulesAdapter.getItem(i2));
                    } else {
                        selected.add(rulesAdapter.getItem(i2));
                    }
                    rulesAdapter.updateTitle();
                    rulesAdapter.notifyItemChanged(i2);
                } else {
                    // The listener must be a CustomFilterActivity; any other type fails this cast.
                    CustomFilterActivity customFilterActivity = (CustomFilterActivity) rulesAdapter.listener;
                    PopupMenu popupMenu = new PopupMenu(customFilterActivity, view);
                    // Items go straight into the popup's internal MenuBuilder, and each gets its
                    // own click listener on MenuItemImpl's field, holding the row position,
                    // instead of one shared listener on the PopupMenu.
                    MenuBuilder menu = popupMenu.mMenu;
                    MenuItem add = menu.add(R.string.edit);
                    DomainEditMenuListener domainEditMenuListener = new DomainEditMenuListener(customFilterActivity, customFilterActivity, i2);
                    ((MenuItemImpl) add).mClickListener = domainEditMenuListener;
                    MenuItem add2 = menu.add(R.string.delete);
                    ItemMenuClickListener itemMenuClickListener = new ItemMenuClickListener(customFilterActivity, i2, 0);
                    ((MenuItemImpl) add2).mClickListener = itemMenuClickListener;
                    // Show the popup, failing when it has no anchor view
                    MenuPopupHelper popupHelper = popupMenu.mPopup;
                    boolean shown = true;
                    // tryShow returns false when the popup cannot be shown. An anchor that is
                    // present then gets showPopup at offset 0, 0, and a missing one leads to the
                    // exception below.
                    if (!popupHelper.tryShow()) {
                        if (popupHelper.mAnchorView == null) {
                            shown = false;
                        } else {
                            popupHelper.showPopup(0, 0, false, false);
                        }
                    }
                    if (!shown) {
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    }
                }
                return;
        }
    }

    /**
     * For action 0 the position slot holds the app's UID, not a row index.
     */
    public RowClickListener(int position, int action, Object target) {
        this.action = action;
        this.target = target;
        this.position = position;
    }
}
