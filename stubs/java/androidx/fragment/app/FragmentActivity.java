// Stands in for androidx.fragment.app.FragmentActivity: an Activity whose
// FragmentManager (x.a.k) holds the stand-in fragments and resumes them with the activity.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public final FragmentController x = new FragmentController(this);

    @Override
    protected void onResume() {
        super.onResume();
        x.a.k.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        x.a.k.resumed = false;
    }
}
