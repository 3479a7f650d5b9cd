package app.ui.listeners;

import android.widget.SeekBar;

import prefs.PrefsWriter;
import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.DnsServersActivity;

public final class DnsAmountSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final DnsServersActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress indexes PACKET_AMOUNTS directly, so the seek bar max must stay below its length.
        // fromUser is ignored, so programmatic changes are stored too.
        int amount = DnsServersActivity.PACKET_AMOUNTS[progress];
        PrefsWriter.putInt(amount, "dns_amount_packets");
        activity.scanSliderButton.setText(String.format(activity.getString(R.string.speedtest_duration), new Object[]{String.valueOf(DnsServersActivity.PACKET_AMOUNTS[progress])}));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public DnsAmountSeekBarListener(DnsServersActivity activity2) {
        this.activity = activity2;
    }
}
