// Stands in for androidx.appcompat.app.WindowDecorActionBar (minified d_2), handing on to the
// framework ActionBar. q records that home-as-up was set (mDisplayHomeAsUpSet); a(options, mask)
// is setDisplayOptions and g(boolean) setDisplayHomeAsUpEnabled.
package androidx.appcompat.app;

import android.view.View;

public class d_2 extends ActionBar {

    public final android.app.ActionBar bar;
    public boolean q;

    public d_2(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void a(int options, int mask) {
        if ((mask & DISPLAY_HOME_AS_UP) != 0) {
            q = true;
        }
        bar.setDisplayOptions(options, mask);
    }

    public void g(boolean showHomeAsUp) {
        a(showHomeAsUp ? DISPLAY_HOME_AS_UP : 0, DISPLAY_HOME_AS_UP);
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
        a(options, -1);
    }

    @Override
    public void setCustomView(View view) {
        bar.setCustomView(view);
    }

    @Override
    public void setDisplayShowHomeEnabled(boolean showHome) {
        a(showHome ? DISPLAY_SHOW_HOME : 0, DISPLAY_SHOW_HOME);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        g(showHomeAsUp);
    }
}
