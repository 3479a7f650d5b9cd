/*
 * Home screen that shows the VPN shield state, live speed text and the version label, and starts
 * the VPN service when it is not already running. onCreate starts the service, may ask about
 * battery optimization, registers a state receiver, sets the shield and starts an update check.
 * onActivityResult handles the VPN consent result and the export of a downloaded update file
 * through the Updater made in onCreate. The speed timer lives only between onResume and onPause,
 * and the receiver between onCreate and onDestroy.
 */
package ye.mtit.yfw.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.WindowDecorActionBar;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.airbnb.lottie.LottieAnimationView;

import app.ui.ToastHelper;
import app.ui.MessageDialogBuilder;
import app.ui.base.ActionClickListener;
import app.ui.base.BaseActivity;
import app.ui.base.ConfirmClickListener;
import app.ui.base.NavigationBaseActivity;
import app.ui.listeners.ActivityClickListener;
import app.ui.listeners.MainStateReceiver;
import app.ui.listeners.MainTickerTimer;
import app.update.Updater;
import app.pkg.CheckBoxDismissListener;
import utils.UiUtils;
import compat.ContextHelper;
import common.ResultHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.concurrent.TimeUnit;

import blocklist.TrafficSnapshot;

import prefs.AppPrefs;
import prefs.PrefsWriter;

import ye.mtit.yfw.R;
import ye.mtit.yfw.service.YfwVpnService;

public class MainActivity extends NavigationBaseActivity {

    public ImageView shieldImage;
    /**
     * Starts as an empty snapshot object.
     */
    public TrafficSnapshot lastTraffic = new TrafficSnapshot();
    public MainStateReceiver updateReceiver;
    /**
     * Set to true only in onCreate, when the VPN is both allowed and running.
     */
    public boolean vpnActive = false;
    public Updater updater;
    public TextView speedText;
    public TextView speedUnitText;
    public MainTickerTimer speedTimer;

    public final void setShieldState(final boolean state) {
        shieldImage.setImageResource(state
                ? R.mipmap.ic_icon_on : R.mipmap.ic_icon_off);

        LottieAnimationView lottieAnimationView = findViewById(R.id.id_wifi_anim);
        // Any running animation is cancelled first, so switching on always restarts the animation
        // from a stopped state.
        lottieAnimationView.cancelAnimation();
        if (state) {
            lottieAnimationView.playAnimation();
        } else {
            lottieAnimationView.cancelAnimation();
        }

    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 400 carries the VPN consent result: RESULT_OK saves the acceptance and starts
        // the service, RESULT_CANCELED shows a long toast, and any other result code does nothing.
        if (requestCode == 400) {
            if (resultCode == RESULT_OK) {
                // User accepted VPN connection
                PrefsWriter.putBoolean("vpn_accepted", true);
                YfwVpnService.start(this, "Switch On");
            } else if (resultCode == RESULT_CANCELED) {
                // User refused VPN connection
                Toast toast = ToastHelper.makeToast(MainActivity.this, getString(R.string.msg_vpn_cancelled), true);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        } else if (requestCode == 245) {
            if (resultCode == RESULT_OK) {
                // Get the Uri of the selected file
                Uri uri = data.getData();
                // The source is the file named by updater.info in the app's external files
                // directory, so updater and its info must still be set when this result arrives.
                File src = new File(updater.activity.getExternalFilesDir(null), updater.info.fileName());

                // Copy the file to the selected location
                boolean exported = true;
                // The descriptors and channels are closed whether or not the copy throws.
                try (ParcelFileDescriptor srcDescriptor = getContentResolver().openFileDescriptor(Uri.fromFile(src), "r");
                     ParcelFileDescriptor dstDescriptor = getContentResolver().openFileDescriptor(uri, "w")) {
                    // Either descriptor being null counts as a failed export, with no copy made
                    // and the source file kept.
                    if (srcDescriptor != null && dstDescriptor != null) {
                        try (FileChannel inChannel = new FileInputStream(srcDescriptor.getFileDescriptor()).getChannel();
                             FileChannel outChannel = new FileOutputStream(dstDescriptor.getFileDescriptor()).getChannel()) {
                            // Copies the whole source, from position 0 for inChannel.size() bytes,
                            // into the chosen destination in one transfer.
                            outChannel.transferFrom(inChannel, 0L, inChannel.size());
                        }
                        // The source file is deleted only after a transfer that did not throw.
                        src.delete();
                    } else {
                        exported = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // FileNotFoundException from openFileDescriptor is an IOException, so a
                    // missing file or an unusable Uri also ends up here as not saved.
                    exported = false;
                }

                if (exported) {
                    ToastHelper.showToastRes(this, R.string.saved);
                } else {
                    ToastHelper.showToastRes(this, R.string.not_saved);
                }
            } else {
                // Any result other than RESULT_OK for request 245 is reported as not saved.
                ToastHelper.showToastRes(this, R.string.not_saved);
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            WindowDecorActionBar actionBar = (WindowDecorActionBar) getSupportActionBar();
            // The flag is checked and set before the call, so home-as-up is turned off only when
            // it has not been set yet.
            if (!actionBar.mDisplayHomeAsUpSet) {
                actionBar.mDisplayHomeAsUpSet = true;
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
        if (!YfwVpnService.isServiceRunning(this)) {
            if (!YfwVpnService.isServiceRunning(this)) {
                final Intent intent = new Intent(this, YfwVpnService.class);
                intent.putExtra("Command", YfwVpnService.Command.run);
                intent.putExtra("Reason", "Run Service from Home.class");
                // Starts the service in the foreground with the run command and a reason string.
                ContextHelper.startForegroundService(this, intent);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!UiUtils.isIgnoringBatteryOptimizations(MainActivity.this)) {
                // The prompt shows only on API 23 and up, when the app is not yet ignoring battery
                // optimizations and the "ask_battery" preference is true (the default when it is
                // unset).
                if (PrefsWriter.getBoolean("ask_battery", true)) {
                    MessageDialogBuilder batteryOptimizationDialog = new MessageDialogBuilder(MainActivity.this);

                    // Message checkbox view
                    View checkBoxView = LayoutInflater.from(this).inflate(R.layout.fragment_ignore, null);
                    AppCompatCheckBox ignoreCheckBox = checkBoxView.findViewById(R.id.ignore);
                    ignoreCheckBox.setText(getString(R.string.ignore));

                    batteryOptimizationDialog.setTitle(getString(R.string.settings_title_battery));
                    batteryOptimizationDialog.showMessage(getString(R.string.settings_desc_battery));

                    batteryOptimizationDialog.setPositiveButton(getString(R.string.optimise), new ActionClickListener(MainActivity.this, 4));
                    // The same checkbox is handed to the cancel button's listener here and to the
                    // dismiss listener below.
                    batteryOptimizationDialog.setNegativeButton(getString(android.R.string.cancel), new ConfirmClickListener(ignoreCheckBox, 3));

                    // Add message views
                    batteryOptimizationDialog.customViews.addView(checkBoxView);

                    // Setup dismiss listener & show alert
                    CheckBoxDismissListener checkboxStats = new CheckBoxDismissListener(ignoreCheckBox);
                    batteryOptimizationDialog.P.mOnDismissListener = checkboxStats;
                    batteryOptimizationDialog.showDialog();
                }
            }
        }

        // Register a receiver to receive state change events
        updateReceiver = new MainStateReceiver(this);
        // Listens for the "ye.mtit.yfw.update_home" action; onDestroy unregisters it.
        registerReceiver(updateReceiver, new IntentFilter("ye.mtit.yfw.update_home"));

        shieldImage = findViewById(R.id.mShield);
        shieldImage.setOnClickListener(new ActivityClickListener(this, 7));

        // The shield is on only when the VPN is both allowed and running; that case also sets
        // vpnActive and starts the service again.
        if (AppPrefs.isVpnAllowed()) {
            if (AppPrefs.isVpnRunning()) {
                vpnActive = true;
                YfwVpnService.start(this, "Home Activity Start");
                setShieldState(true);
            } else {
                setShieldState(false);
            }
        } else {
            setShieldState(false);
        }

        updater = new Updater(MainActivity.this);
        // Starts an update check at creation with false as its first argument.
        updater.checkForUpdate(false, new ResultHandler(7));

        speedText = findViewById(R.id.fhsInternetSpeed);
        speedUnitText = findViewById(R.id.fhsInternetSpeedUnit);
        TextView version = findViewById(R.id.version);
        // Formats the fixed version text as "v3.0.7 (29)".
        version.setText(String.format("v%s (%s)", "3.0.7", 29));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Clears the shared BaseActivity.unlocked flag when this activity is destroyed.
        BaseActivity.unlocked = false;

        // Clearing info makes any later use of updater.info find nothing.
        if (updater != null) {
            updater.info = null;
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so any failure is only logged and destruction carries on.
        try {
            if (updateReceiver != null)
                unregisterReceiver(updateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Pairs with onResume, which creates a new timer on each resume while the VPN is running.
        // Cancelled whatever the VPN state now, since it may have been turned off after resume.
        if (speedTimer != null) {
            speedTimer.cancel();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (AppPrefs.isVpnRunning()) {
            speedUnitText.setVisibility(View.VISIBLE);
            // A new timer with a 2000 ms period is created on each resume while the VPN is
            // running, and the unit label is shown with it.
            speedTimer = new MainTickerTimer(this, TimeUnit.SECONDS.toMillis(2));
            speedTimer.start();
        } else {
            // With the VPN off no timer is started and the unit label is hidden.
            speedUnitText.setVisibility(View.GONE);
        }
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_home_content;
    }

    @Override
    public final int getMenuItemId() {
        return R.id.nav_home;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
