/*
 * A LinearLayout that inflates the fragment_button layout into itself. Its label is reached only
 * through the view with id text. setText writes that label. setEnabled also restyles the label, so
 * a disabled button looks dimmed.
 */
package ye.mtit.yfw.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ye.mtit.yfw.R;

public class MainButton extends LinearLayout {
    public View contentView;

    public MainButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this layout as root and attach set to true, the inflated views become children and
        // the returned view is this layout, so contentView lookups search the whole button.
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_button, this, true);
    }

    public MainButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_button, this, true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        ((TextView) contentView.findViewById(R.id.text)).setTextColor(ContextCompat.getColor(getContext(), enabled ? R.color.white : R.color.white24));
        // Disabled gives white24 text at alpha 0.8; enabled gives white text at full alpha.
        contentView.findViewById(R.id.text).setAlpha(enabled ? 1f : 0.8f);
    }

    public void setText(String text) {
        ((TextView) contentView.findViewById(R.id.text)).setText(text);
    }
}
