/*
 * Despite its name, a click handler: it sets the given seek bar's progress to 1 when mode is 0 and
 * to 5 for any other mode, ignoring the clicked view.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class DnsSeekBarProgressListener implements View.OnClickListener {

    public final AppCompatSeekBar seekBar;
    public final int mode;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 :
                seekBar.setProgress(1);
                break;
            default:
                seekBar.setProgress(5);
                break;
        }
    }

    public DnsSeekBarProgressListener(AppCompatSeekBar seekBar, int index) {
        this.mode = index;
        this.seekBar = seekBar;
    }
}
