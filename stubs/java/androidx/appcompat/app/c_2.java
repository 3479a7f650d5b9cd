// Stands in for androidx.appcompat.app.AppCompatActivity under its minified name c_2 (the
// real-named AppCompatActivity extends this one, so an activity of either name is both). The
// support action bar wraps the framework action bar of the window.
package androidx.appcompat.app;

import androidx.fragment.app.s_2;

public class c_2 extends s_2 {

    public d_2 supportActionBar;

    // Null when the theme gives the window no action bar.
    public ActionBar getSupportActionBar() {
        if (supportActionBar == null && getActionBar() != null) {
            supportActionBar = new d_2(getActionBar());
        }
        return supportActionBar;
    }
}
