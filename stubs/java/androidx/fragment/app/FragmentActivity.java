// Stands in for androidx.fragment.app.FragmentActivity: an Activity whose
// FragmentManager holds the stand-in fragments and resumes them with the activity.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public final FragmentController mFragments = new FragmentController(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragments.mHost.mFragmentManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFragments.mHost.mFragmentManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only clears the flag; fragments get no onPause, unlike the library.
        mFragments.mHost.mFragmentManager.resumed = false;
    }
}
