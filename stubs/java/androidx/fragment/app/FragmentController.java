// Stands in for androidx.fragment.app.FragmentController: it holds the host.
package androidx.fragment.app;

public final class FragmentController {

    public final FragmentHostCallback mHost;

    public FragmentController(FragmentActivity activity) {
        mHost = new FragmentHostCallback(activity);
    }
}
