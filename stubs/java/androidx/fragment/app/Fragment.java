// Stands in for androidx.fragment.app.Fragment, as a holder of one view that its
// FragmentManager makes with w (onCreateView) and resumes with A (onResume, which sets J).
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    public boolean J;
    public FragmentActivity activity;
    public View view;

    public View w(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void A() {
        J = true;
    }

    // requireActivity
    public final FragmentActivity G() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    // requireContext
    public final Context H() {
        return G();
    }

    // getString
    public final String k(int resId) {
        return H().getString(resId);
    }
}
