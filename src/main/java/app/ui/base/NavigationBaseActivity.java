/*
 * Each subclass supplies a layout and a menu item id. onCreate inflates that layout into the
 * shared rail screen, selects the item and routes item taps to navigate. navigate maps an item to
 * a screen class, starts it without animation and finishes the current screen unless it is the
 * home one. Only the home screen checks the PIN lock when it is created.
 */
package app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.google.android.material.navigationrail.NavigationRailView;

import prefs.AppPrefs;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.AppsActivity;
import ye.mtit.yfw.ui.activity.FiltersActivity;
import ye.mtit.yfw.ui.activity.LogsActivity;
import ye.mtit.yfw.ui.activity.MainActivity;
import ye.mtit.yfw.ui.activity.settings.SettingsActivity;

/**
 * A main screen: its layout beside the navigation rail, with its own item selected. The home screen
 * stays below the others, so going home returns to it and the PIN is asked once per visit.
 */
public abstract class NavigationBaseActivity extends BaseActivity {

    public abstract int getLayoutId();

    public abstract int getMenuItemId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.nav_content), true);
        NavigationRailView navigation = findViewById(R.id.navigation);
        navigation.inflateMenu(R.menu.menu_navigation);
        // The selection is set before the listener is attached, so this first selection does not
        // trigger a navigation.
        navigation.setSelectedItemId(getMenuItemId());
        navigation.setOnItemSelectedListener(new NavigationRailView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                navigate(item.getItemId());
                // Returning false keeps the rail highlighting this screen's item; the screen that
                // opens marks its own item.
                return false;
            }
        });
        if (getMenuItemId() == R.id.nav_home) {
            enforceLock(0, AppPrefs.isLockEnabled());
        }
    }

    public final void navigate(int item) {
        if (item == getMenuItemId()) {
            return;
        }
        // Any id not listed, including nav_home, falls through to MainActivity.
        Class<?> screen = item == R.id.nav_apps ? AppsActivity.class
                : item == R.id.nav_filterse ? FiltersActivity.class
                : item == R.id.nav_logs ? LogsActivity.class
                : item == R.id.nav_setting ? SettingsActivity.class
                : MainActivity.class;
        if (screen == MainActivity.class) {
            // CLEAR_TOP together with SINGLE_TOP brings the existing home instance forward and
            // closes whatever is above it. Without these flags a second home would be created and
            // would check the lock again.
            startActivity(new Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else {
            startActivity(new Intent(this, screen));
        }
        // Zero for both animations makes the screens swap instantly, like tabs.
        overridePendingTransition(0, 0);
        if (!(this instanceof MainActivity)) {
            // Finishing every non-home screen keeps at most one of them above home.
            finish();
        }
    }
}
