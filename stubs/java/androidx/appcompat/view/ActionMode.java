// Stand-in for androidx.appcompat.view.ActionMode: its Callback is here the framework's
// ActionMode.Callback.
package androidx.appcompat.view;

public abstract class ActionMode {

    public interface Callback extends android.view.ActionMode.Callback {
    }
}
