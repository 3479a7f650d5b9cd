// Stand-in for androidx.appcompat.view.ActionMode.Callback: here the framework's
// ActionMode.Callback.
package actions;

import android.view.ActionMode;

public interface ActionModeCallback extends ActionMode.Callback {
}
