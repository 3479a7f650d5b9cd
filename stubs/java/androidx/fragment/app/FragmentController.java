// Stands in for androidx.fragment.app.FragmentController: field a is the host.
package androidx.fragment.app;

public final class FragmentController {

    public final FragmentHostCallback a;

    public FragmentController(FragmentActivity activity) {
        a = new FragmentHostCallback(activity);
    }
}
