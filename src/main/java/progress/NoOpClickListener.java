package progress;

import android.view.View;

// Takes clicks on the import progress so they reach nothing behind it.
public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
    }
}
