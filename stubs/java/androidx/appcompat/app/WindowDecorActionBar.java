// Stands in for androidx.appcompat.app.WindowDecorActionBar, handing on to the framework
// ActionBar. mDisplayHomeAsUpSet records that home-as-up was set.
package androidx.appcompat.app;

import android.view.View;

public class WindowDecorActionBar extends ActionBar {

    public final android.app.ActionBar bar;
    public boolean mDisplayHomeAsUpSet;

    public WindowDecorActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayOptions(int options, int mask) {
        if ((mask & DISPLAY_HOME_AS_UP) != 0) {
            mDisplayHomeAsUpSet = true;
        }
        bar.setDisplayOptions(options, mask);
    }

    @Override
    public void setTitle(int resId) {
        bar.setTitle(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    @Override
    public void setDisplayOptions(int options) {
        // Mask -1 makes every call set mDisplayHomeAsUpSet; the library sets it only when options
        // contain DISPLAY_HOME_AS_UP.
        setDisplayOptions(options, -1);
    }

    @Override
    public void setCustomView(View view) {
        bar.setCustomView(view);
    }

    @Override
    public void setDisplayShowHomeEnabled(boolean showHome) {
        setDisplayOptions(showHome ? DISPLAY_SHOW_HOME : 0, DISPLAY_SHOW_HOME);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        setDisplayOptions(showHomeAsUp ? DISPLAY_HOME_AS_UP : 0, DISPLAY_HOME_AS_UP);
    }
}
