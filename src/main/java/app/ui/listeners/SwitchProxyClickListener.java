/*
 * Forwards a click on some other view to the wrapped switch through performClick, so a row or
 * label toggles the switch and runs the switch's own listeners. Every action value leads to the
 * same call.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;


public final class SwitchProxyClickListener implements View.OnClickListener {

    public final SwitchMaterial switchView;

    public SwitchProxyClickListener(SwitchMaterial sw, int i) {
        this.action = i;
        this.switchView = sw;
    }

    public final int action;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                switchView.performClick();
                break;
            }
            default: {
                switchView.performClick();
                break;
            }
        }
    }
}
