// Stands in for androidx.fragment.app.FragmentManager: attaches fragments to their activity,
// puts their views in a container, and resumes them while the activity is resumed.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class FragmentManager {

    public final FragmentActivity activity;
    public final ArrayList<Fragment> added = new ArrayList<>();
    public boolean resumed;

    public FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Adds at once, with no transaction or commit as the library needs.
     */
    public void add(ViewGroup container, Fragment fragment) {
        fragment.activity = activity;
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        if (fragment.view != null) {
            container.addView(fragment.view);
        }
        added.add(fragment);
        if (resumed) {
            resume(fragment);
        }
    }

    public void remove(ViewGroup container, Fragment fragment) {
        if (fragment.view != null) {
            container.removeView(fragment.view);
        }
        added.remove(fragment);
    }

    public void resume() {
        resumed = true;
        for (Fragment fragment : new ArrayList<>(added)) {
            resume(fragment);
        }
    }

    // An onResume override must call through to the base, which sets mCalled.
    public static void resume(Fragment fragment) {
        fragment.mCalled = false;
        fragment.onResume();
        if (!fragment.mCalled) {
            // The library throws SuperNotCalledException here, not IllegalStateException.
            throw new IllegalStateException("Fragment " + fragment + " did not call through to super.onResume()");
        }
    }
}
