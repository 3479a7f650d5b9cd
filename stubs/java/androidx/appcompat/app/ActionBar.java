// Stands in for androidx.appcompat.app.ActionBar; WindowDecorActionBar is the implementation on the
// framework bar.
package androidx.appcompat.app;

import android.view.View;

public abstract class ActionBar {

    public static final int DISPLAY_SHOW_HOME = 2;
    public static final int DISPLAY_HOME_AS_UP = 4;
    public static final int DISPLAY_SHOW_CUSTOM = 16;

    public abstract void setTitle(int resId);

    public abstract void setTitle(CharSequence title);

    public abstract void setDisplayOptions(int options);

    public abstract void setCustomView(View view);

    public abstract void setDisplayShowHomeEnabled(boolean showHome);

    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);
}
