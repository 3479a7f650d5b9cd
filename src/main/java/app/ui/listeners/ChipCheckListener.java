/*
 * Routes a checked-state change by index: 0 and 1 save the "launch" or "settings" switch
 * preference through the protection activity, and any other index replays a chip's own check
 * handling, updating its group first and then calling its listener.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.CheckableGroup;
import com.google.android.material.internal.MaterialCheckable;

import ye.mtit.yfw.ui.activity.settings.SettingsProtection;

public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Must be a SettingsProtection for indexes 0 and 1 and a Chip otherwise, or the cast in
	 * onCheckedChanged throws ClassCastException.
	 */
	public final KeyEvent.Callback target;
	public final int index;
	public ChipCheckListener(KeyEvent.Callback target, int index)
	{
		this.index = index;
		this.target = target;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isOn) {
		switch (index) {
			case 0:
			{
				SettingsProtection activity = (SettingsProtection) target;
				activity.saveSwitchPreference(btn, "launch", isOn);
				break;
			}
			case 1:
			{
				SettingsProtection activity = (SettingsProtection) target;
				activity.saveSwitchPreference(btn, "settings", isOn);
				break;
			}
			default:
			{
				// Passes the chip's new state to its group, then to the chip's own listener
				Chip chip = (Chip) target;
				MaterialCheckable.OnCheckedChangeListener<Chip> delegate = chip.onCheckedChangeListenerInternal;
				if (delegate != null) {
					// The cast treats the chip's internal listener as its group's child listener,
					// which gives access to the group holding the chip.
					CheckableGroup group = ((CheckableGroup.ChildListener<Chip>) delegate).group;
					boolean boolChecked;
					if (isOn) boolChecked = group.check(chip);
					else boolChecked = group.uncheck(chip, group.selectionRequired); 
					if (boolChecked) group.notifyCheckedChanged();
				}
				CompoundButton.OnCheckedChangeListener chipCheckedChangeListener = chip.onCheckedChangeListener;
				if (chipCheckedChangeListener != null) chipCheckedChangeListener.onCheckedChanged(btn, isOn);
				break;
			}
		}
	}
}
