// Stands in for androidx.appcompat.app.AppCompatActivity. The support action bar wraps the
// framework action bar of the window.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public WindowDecorActionBar supportActionBar;

    // Null when the theme gives the window no action bar.
    public ActionBar getSupportActionBar() {
        if (supportActionBar == null && getActionBar() != null) {
            supportActionBar = new WindowDecorActionBar(getActionBar());
        }
        return supportActionBar;
    }
}
