/*
 * Builds the first-launch privacy policy page. The policy string is rendered as HTML into text1.
 * Taps on it and changes to the consent checkbox go to shared listener classes keyed by an action
 * number. The title and the checkbox group start invisible through animateAlpha.
 */
package app.firstlaunch;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import clicks.ClickListener;

import app.ui.listeners.SettingsCheckListener;

import androidx.core.text.HtmlCompat;

import ye.mtit.yfw.R;

/**
 * Privacy policy and consent fragment shown on first launch.
 */
public class PolicyFragment extends Fragment {

    public RelativeLayout checkboxes;
    public Callback callback;
    public TextView titleView;
    public PolicyFragment() {
    }

    // ── Callback ──────────────────────────────────────────────────
    public interface Callback {
    }

    /**
     * With awaitAnyKey true, the view jumps to 0 and fades to alpha over 200 ms; with false, it is
     * set to alpha and fades to 0. For example, (true, v, 1f) fades v in, while (false, v, 0f)
     * leaves it at 0.
     */
    public final void animateAlpha(boolean awaitAnyKey, View view, float alpha) {
        float finalAlpha = awaitAnyKey ? 0f : alpha;
        view.setAlpha(finalAlpha);
        view.animate().alpha(awaitAnyKey ? alpha : 0f).setDuration(200);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_firstlaunch_policy, container, false);
        titleView = view.findViewById(R.id.title);
        checkboxes = view.findViewById(R.id.checkboxes);

        // Start hidden
        if (titleView != null) {animateAlpha(false, titleView, 0f);}
        // The null checks let the layout omit either view. The calls with false and 0f set alpha
        // to 0 and animate to 0, so both views stay hidden.
        if (checkboxes != null) {animateAlpha(false, checkboxes, 0f);}

        TextView text1 = view.findViewById(R.id.text1);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            text1.setText(HtmlCompat.fromHtml(getString(R.string.privacy_policy_text), HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            text1.setText(Html.fromHtml(getString(R.string.privacy_policy_text)));
        }
        text1.setOnClickListener(new ClickListener(this, 6));

        CheckBox cb = view.findViewById(R.id.checkbox1);
        cb.setOnCheckedChangeListener(new SettingsCheckListener(this,1));

        return view;
    }

}
