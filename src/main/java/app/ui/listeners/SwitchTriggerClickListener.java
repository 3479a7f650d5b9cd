/*
 * Lets another view act as the switch's touch target. Each click calls performClick on the wrapped
 * switch, which toggles it and runs the switch's own listeners.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchTriggerClickListener implements View.OnClickListener {

    public final SwitchMaterial switchView;

    public SwitchTriggerClickListener(SwitchMaterial aSwComponent) {
        this.switchView = aSwComponent;
    }

    @Override
    public final void onClick(View view) {
        switchView.performClick();
    }
}
