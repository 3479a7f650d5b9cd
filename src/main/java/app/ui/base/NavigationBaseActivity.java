package app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import prefs.AppPrefs;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.AppsActivity;
import ye.mtit.yfw.ui.activity.FiltersActivity;
import ye.mtit.yfw.ui.activity.LogsActivity;
import ye.mtit.yfw.ui.activity.MainActivity;
import ye.mtit.yfw.ui.activity.settings.SettingsActivity;

/**
 * A main screen: its layout above the navigation bar, with its own item selected. The home screen
 * stays below the others, so going home returns to it and the PIN is asked once per visit.
 */
public abstract class NavigationBaseActivity extends BaseActivity {

    public static final int[] ITEMS = {R.id.nav_home, R.id.nav_apps, R.id.nav_filterse, R.id.nav_logs, R.id.nav_setting};

    public final View.OnClickListener navigationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            navigate(view.getId());
        }
    };

    public abstract int getLayoutId();

    public abstract int getMenuItemId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.nav_content), true);
        for (int item : ITEMS) {
            View view = findViewById(item);
            view.setSelected(item == getMenuItemId());
            view.setOnClickListener(navigationListener);
        }
        if (getMenuItemId() == R.id.nav_home) {
            enforceLock(0, AppPrefs.isLockEnabled());
        }
    }

    public final void navigate(int item) {
        if (item == getMenuItemId()) {
            return;
        }
        Class<?> screen = item == R.id.nav_apps ? AppsActivity.class
                : item == R.id.nav_filterse ? FiltersActivity.class
                : item == R.id.nav_logs ? LogsActivity.class
                : item == R.id.nav_setting ? SettingsActivity.class
                : MainActivity.class;
        if (screen == MainActivity.class) {
            startActivity(new Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else {
            startActivity(new Intent(this, screen));
        }
        overridePendingTransition(0, 0);
        if (!(this instanceof MainActivity)) {
            finish();
        }
    }
}
