package c4;

import android.content.Context;
import android.view.View;

/**
 * Click dispatcher under its minified name: kind selects the action. Cases are added with the
 * jobs that use them; other kinds do nothing.
 */
public final class h_2 implements View.OnClickListener {

    public final Context context;
    public final int kind;

    public h_2(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                break;
        }
    }
}
