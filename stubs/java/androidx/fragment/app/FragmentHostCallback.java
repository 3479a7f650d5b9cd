// Stands in for androidx.fragment.app.FragmentHostCallback: field k is the host's FragmentManager.
package androidx.fragment.app;

public final class FragmentHostCallback {

    public final FragmentManager k;

    public FragmentHostCallback(FragmentActivity activity) {
        k = new FragmentManager(activity);
    }
}
