/*
 * Reacts when a filter-type chip is checked: the chip's Integer tag picks a filter type, the chip
 * tagged for that type is checked in the activity's filterChips group, and the activity's
 * filterType is updated and its rules reloaded. Unchecking does nothing.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.internal.CheckableGroup;
import com.google.android.material.internal.MaterialCheckable;

import enums.ListMode;

import ye.mtit.yfw.ui.activity.CustomFilterActivity;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CustomFilterActivity activity;
    public final Chip chip;

    public ChipCheckedListener(CustomFilterActivity activity, Chip chip) {
        this.activity = activity;
        this.chip = chip;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        CustomFilterActivity customFilterActivity = this.activity;
        if (z) {
            // Tags 0..3 map to filter types 1..4.
            int intValue = (Integer) compoundButton.getTag();
            // Any tag outside 0..3 keeps type 1; e.g. tag 2 fails the first two tests and gives
            // type 3.
            int type = 1;
            if (intValue != 0) {
                if (intValue != 1) {
                    if (intValue != 2) {
                        if (intValue == 3) {
                            type = 4;
                        }
                    } else {
                        type = 3;
                    }
                } else {
                    type = 2;
                }
            }
            Chip chip = (Chip) customFilterActivity.filterChips.findViewWithTag(ListMode.tagFor(type));
            ChipGroup chipGroup = customFilterActivity.filterChips;
            int id = chip.getId();
            CheckableGroup selectionModel = chipGroup.checkableGroup;
            MaterialCheckable entry = selectionModel.items.get(id);
            // entry is null when the id is not in the group, and listeners hear only when check
            // reports a change.
            if (entry != null && selectionModel.check(entry)) {
                selectionModel.notifyCheckedChanged();
            }
            customFilterActivity.tintChipIcons(chip);
            // filterType is stored before loadRules runs, and the checked chip is tinted again
            // afterwards.
            customFilterActivity.filterType = type;
            customFilterActivity.loadRules();
            customFilterActivity.tintChipIcons(this.chip);
        }
    }
}
