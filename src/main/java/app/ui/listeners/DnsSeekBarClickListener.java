/*
 * Click handler that jumps the given seek bar to progress 0 when mode is 0 and to 4 for any other
 * mode; the clicked view is ignored.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class DnsSeekBarClickListener implements View.OnClickListener {

    public final AppCompatSeekBar seekBar;
    public final int mode;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 :
                seekBar.setProgress(0);
                break;
            default:
                seekBar.setProgress(4);
                break;
        }
    }

    public DnsSeekBarClickListener(AppCompatSeekBar seekBar, int index) {
        this.mode = index;
        this.seekBar = seekBar;
    }
}
