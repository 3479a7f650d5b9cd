// Stands in for androidx.fragment.app.FragmentHostCallback: it holds the host's FragmentManager.
package androidx.fragment.app;

public final class FragmentHostCallback {

    public final FragmentManager mFragmentManager;

    public FragmentHostCallback(FragmentActivity activity) {
        mFragmentManager = new FragmentManager(activity);
    }
}
