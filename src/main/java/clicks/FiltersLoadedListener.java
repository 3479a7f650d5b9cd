/*
 * Holds a context and a kind for a callback that runs when the filter lists finish loading.
 * onClick never reads its view, which is why the caller may pass null.
 */
package clicks;

import android.content.Context;
import android.view.View;

/**
 * Click dispatcher that FilterManager calls (with a null view) once the filter lists are loaded:
 * kind selects the action; kind 1, the one it is built with, does nothing.
 */
public final class FiltersLoadedListener implements View.OnClickListener {

    public final Context context;
    public final int kind;

    public FiltersLoadedListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Every kind, 1 included, falls to default, so the call does nothing and context is never
        // read.
        switch (kind) {
            default:
                break;
        }
    }
}
