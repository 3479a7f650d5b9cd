/*
 * Runs a four-digit PIN screen whose task is chosen by the "auth_key" intent extra: 0 sets a new
 * PIN with a confirm step, 1 removes the stored PIN and 2 unlocks with it. onPinChanged mirrors
 * the typed digits into four rows of dots and, once four are typed, checks or stores the PIN. The
 * stored hash, the failure count and the block deadline live in preferences under "ssp",
 * "failed_attempts" and "block_time", so they outlive the screen. Every third wrong PIN calls
 * startBlockTimer, which hides the keypad until the deadline passes. updateStatus paints each
 * outcome, and follow-up steps run through one shared Handler.
 */
package ye.mtit.yfw.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.ResultAction;
import androidx.activity.UpdateAction;
import androidx.activity.AppGlobals;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.base.BaseActivity;
import app.ui.listeners.LockNavigateRunnable;
import app.ui.listeners.LockResetRunnable;
import app.ui.listeners.LockRetryRunnable;
import app.ui.listeners.PinAuthOrDigitListener;
import app.ui.listeners.PinDeleteOrDigitListener;
import app.ui.listeners.PinDigitListener;
import app.ui.listeners.PinTextWatcher;
import app.ui.listeners.PinToggleOrDigitListener;
import app.locale.LocaleManager;
import prefs.AppPrefs;
import prefs.PrefsWriter;
import app.ui.ToastHelper;
import util.DeviceUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ye.mtit.yfw.R;

public class LockActivity extends BaseActivity {
    /**
     * Shared by every delayed follow-up; postDelayedCallback clears it before each post, and
     * onDestroy empties it.
     */
    public final Handler handler = new Handler();

    public Vibrator vibrator;
    public EditText pinInput;
    public TextView showPinButton;
    public TextView titleText;
    public TextView rad1Text;
    public TextView rad2Text;
    public TextView rad3Text;
    public TextView rad4Text;
    public TextView errorCounterText;

    /**
     * Three rows of four dots, white, green and red, stacked per position. updateStatus picks the
     * coloured row that shows, and onPinChanged checks the same number of dots in every row.
     */
    public RadioButton rad1White;
    public RadioButton rad2White;
    public RadioButton rad3White;
    public RadioButton rad4White;
    public RadioButton rad1Green;
    public RadioButton rad2Green;
    public RadioButton rad3Green;
    public RadioButton rad4Green;
    public RadioButton rad1Red;
    public RadioButton rad2Red;
    public RadioButton rad3Red;
    public RadioButton rad4Red;
    public boolean inputEnabled;

    /**
     * Holds the first entry while a new PIN awaits confirmation; null means the next four digits
     * are the first entry.
     */
    public String savedPin;
    /**
     * In-memory copy of the stored count; it is refreshed by each getFailedAttempts call, and the
     * wrong-PIN branches increment this copy before writing it back.
     */
    public int failedAttempts = 0;
    public CountDownTimer blockTimer;
    public boolean pinSetSuccessful;

    // Locks the keypad for 3 minutes per completed round of three failed attempts,
    // resuming a stored deadline if one is already set.
    public final void startBlockTimer() {
        // Integer division drops a partial round: 7 failures give 7 / 3 = 2, so 2 * 3 * 60 * 1000
        // = 360000 ms, six minutes.
        long blockDuration = (getFailedAttempts() / 3) * 3 * 60 * 1000L;
        long currentTime = System.currentTimeMillis();
        // "block_time" holds an absolute deadline in epoch milliseconds, and 0 means no block is
        // running.
        long blockTimeEnd = PrefsWriter.prefs.getLong("block_time", 0);

        if (blockTimeEnd > 0) {
            // Resuming counts only what is left of the stored deadline, so reopening the screen
            // does not restart the full wait.
            blockDuration = blockTimeEnd - currentTime;
        } else {
            PrefsWriter.putLong("block_time", currentTime + blockDuration);
        }

        blockTimer = new CountDownTimer(blockDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into clock fields: 185000 ms gives 0 hours, 3 minutes
                // and 185 - 180 = 5 seconds, shown as "00:03:05".
                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(hours);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                        - TimeUnit.MINUTES.toSeconds(minutes)
                        - TimeUnit.HOURS.toSeconds(hours);

                TextView timerTextView = findViewById(R.id.mTimerText);
                timerTextView.setText(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds));
            }

            @Override
            public void onFinish() {
                // Clearing the deadline makes the next block compute a fresh duration from the
                // failure count.
                PrefsWriter.putLong("block_time", 0);
                findViewById(R.id.mKeyboardTimerLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.mTimerLayout).setVisibility(View.GONE);
            }
        };

        // The keypad stays hidden for as long as the countdown is shown, so no PIN can be entered
        // during a block. The timer starts after this, as an expired deadline makes start() call
        // onFinish at once, which shows the keypad again.
        findViewById(R.id.mKeyboardTimerLayout).setVisibility(View.GONE);
        findViewById(R.id.mTimerLayout).setVisibility(View.VISIBLE);

        blockTimer.start();
    }

    // state: 1 = waiting for input, 2 = success, 3 = wrong PIN
    public final void updateStatus(boolean enableInput, int state, String message) {

        // The flag mirrors the field's enabled state, so both always change together.
        pinInput.setEnabled(enableInput);
        inputEnabled = enableInput;

        if (message != null) {
            titleText.setText(message);
        }

        // All green and red dots are hidden first, so only the row for the new state shows; state
        // 1 leaves just the white dots.
        rad1Red.setVisibility(View.GONE);
        rad2Red.setVisibility(View.GONE);
        rad3Red.setVisibility(View.GONE);
        rad4Red.setVisibility(View.GONE);
        rad1Green.setVisibility(View.GONE);
        rad2Green.setVisibility(View.GONE);
        rad3Green.setVisibility(View.GONE);
        rad4Green.setVisibility(View.GONE);

        switch (state) {
            case 1:
                // A fresh prompt starts from an empty field.
                pinInput.setText("");
                titleText.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor));
                rad1Text.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                rad2Text.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                rad3Text.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                rad4Text.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                break;
            case 2:
                // The flag keeps onPause from wiping the screen while the success follow-up is
                // still pending.
                pinSetSuccessful = true;
                titleText.setTextColor(ContextCompat.getColor(this, R.color.accentGreen));
                rad1Text.setTextColor(ContextCompat.getColor(this, R.color.accentGreen));
                rad2Text.setTextColor(ContextCompat.getColor(this, R.color.accentGreen));
                rad3Text.setTextColor(ContextCompat.getColor(this, R.color.accentGreen));
                rad4Text.setTextColor(ContextCompat.getColor(this, R.color.accentGreen));
                rad1Green.setVisibility(View.VISIBLE);
                rad2Green.setVisibility(View.VISIBLE);
                rad3Green.setVisibility(View.VISIBLE);
                rad4Green.setVisibility(View.VISIBLE);
                break;
            case 3:
                // A wrong PIN with input kept enabled only clears the field; with input disabled
                // it vibrates for 200 ms and shakes the title instead.
                if (enableInput) {
                    pinInput.setText("");
                } else {
                    vibrator.vibrate(200);
                    Animation shakeAnimation = AnimationUtils.loadAnimation(LockActivity.this, R.anim.authentication_shake);
                    titleText.startAnimation(shakeAnimation);
                }
                titleText.setTextColor(ContextCompat.getColor(this, R.color.accentRed));
                rad1Text.setTextColor(ContextCompat.getColor(this, R.color.accentRed));
                rad2Text.setTextColor(ContextCompat.getColor(this, R.color.accentRed));
                rad3Text.setTextColor(ContextCompat.getColor(this, R.color.accentRed));
                rad4Text.setTextColor(ContextCompat.getColor(this, R.color.accentRed));
                rad1Red.setVisibility(View.VISIBLE);
                rad2Red.setVisibility(View.VISIBLE);
                rad3Red.setVisibility(View.VISIBLE);
                rad4Red.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Counts what is left in the current round of three: 4 failures give 3 - 1 = 2. At any
     * multiple of three it returns 3, which callers treat as a fresh round and hide the counter.
     */
    public final int getRemainingAttempts() {
        return 3 - (getFailedAttempts() % 3);
    }

    public final int getFailedAttempts() {
        // The count is stored as a long and narrowed to int; the same call also refreshes the
        // in-memory field.
        failedAttempts = (int) PrefsWriter.prefs.getLong("failed_attempts", 0);
        return failedAttempts;
    }

    public final void resetPinInput() {
        // Dropping savedPin as well makes a half-finished new-PIN entry start over from its first
        // step.
        pinInput.setText("");
        savedPin = null;
        setDigitViewsVisibility(View.GONE);
        // rad1Text was just hidden above, so the label here is always the "show" text.
        showPinButton.setText((rad1Text.getVisibility() == View.GONE) ? R.string.auth_pin_show : R.string.auth_pin_hide);
        updateStatus(true, 1, getString(R.string.auth_pin_enter));
    }

    public final void postDelayedCallback(Runnable runnable, int delay) {
        // Every pending callback is dropped first, so only the newest follow-up stays queued; a
        // second PIN within the delay cancels the first one's step.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, delay);
    }

    /**
     * Switches the digit characters and their white dots together, so the dots and the digits are
     * shown or hidden as a pair.
     */
    public final void setDigitViewsVisibility(int visibility) {
        rad1Text.setVisibility(visibility);
        rad2Text.setVisibility(visibility);
        rad3Text.setVisibility(visibility);
        rad4Text.setVisibility(visibility);
        findViewById(R.id.mRad1White).setVisibility(visibility);
        findViewById(R.id.mRad2White).setVisibility(visibility);
        findViewById(R.id.mRad3White).setVisibility(visibility);
        findViewById(R.id.mRad4White).setVisibility(visibility);
    }

    public final void onPinChanged() {
        int pinLength = pinInput.length();

        // Each row checks as many dots as there are typed characters: a length of 2 checks the
        // first two dots in the white, red and green rows.
        rad1White.setChecked(pinLength >= 1);
        rad2White.setChecked(pinLength >= 2);
        rad3White.setChecked(pinLength >= 3);
        rad4White.setChecked(pinLength >= 4);
        rad1Red.setChecked(pinLength >= 1);
        rad2Red.setChecked(pinLength >= 2);
        rad3Red.setChecked(pinLength >= 3);
        rad4Red.setChecked(pinLength >= 4);
        rad1Green.setChecked(pinLength >= 1);
        rad2Green.setChecked(pinLength >= 2);
        rad3Green.setChecked(pinLength >= 3);
        rad4Green.setChecked(pinLength >= 4);

        // Each shown digit is the character at that position, or empty once the field is shorter.
        rad1Text.setText((pinLength >= 1) ? String.valueOf(pinInput.getText().charAt(0)) : "");
        rad2Text.setText((pinLength >= 2) ? String.valueOf(pinInput.getText().charAt(1)) : "");
        rad3Text.setText((pinLength >= 3) ? String.valueOf(pinInput.getText().charAt(2)) : "");
        rad4Text.setText((pinLength >= 4) ? String.valueOf(pinInput.getText().charAt(3)) : "");

        // Only a complete entry of four or more characters triggers the check, so shorter input
        // just updates the dots.
        if (pinInput.length() >= 4) {
            switch (getIntent().getIntExtra("auth_key", -1)) {
                case 0:
                    // Setting a new PIN: enter it, then confirm it
                    if (savedPin == null) {
                        savedPin = pinInput.getText().toString();
                        // Stores the first entry and moves to the confirm step after a 100 ms
                        // delay.
                        postDelayedCallback(new UpdateAction(this, 13), 100);
                    } else if (savedPin.equals(pinInput.getText().toString())) {
                        // Only the AppGlobals.hashPin form of the PIN is stored; the remove and
                        // unlock branches apply the same call to the entry before comparing.
                        PrefsWriter.putString("ssp", AppGlobals.hashPin(savedPin));
                        updateStatus(false, 2, getString(R.string.pin_successfully_set));
                        postDelayedCallback(new LockRetryRunnable(this, 1), 400);
                    } else {
                        // A mismatch drops the first entry, so the whole set-PIN flow starts again
                        // after the 650 ms reset.
                        savedPin = null;
                        updateStatus(false, 3, getString(R.string.auth_pin_wrong));
                        postDelayedCallback(new LockResetRunnable(this, 1), 650);
                    }
                    break;
                case 1:
                    // Removing the stored PIN
                    if (AppGlobals.hashPin(pinInput.getText().toString()).equals(PrefsWriter.getString("ssp", null))) {
                        // Removing the PIN also clears any block and the failure count, so no
                        // lockout carries over.
                        PrefsWriter.remove("ssp");
                        PrefsWriter.putLong("block_time", 0);
                        PrefsWriter.putLong("failed_attempts", 0);
                        updateStatus(false, 2, getString(R.string.remove_successful));
                        postDelayedCallback(new LockResetRunnable(this, 0), 400);
                    } else {
                        // Builds on the field last loaded by getFailedAttempts, which onCreate
                        // already calls through getRemainingAttempts.
                        failedAttempts++;
                        if (failedAttempts == 0) {
                            PrefsWriter.putLong("block_time", 0);
                        }
                        PrefsWriter.putLong("failed_attempts", failedAttempts);
                        // Reads back the count just written; every third failure starts a block,
                        // for example a count going from 2 to 3 gives a three-minute block.
                        if (getFailedAttempts() % 3 == 0) {
                            startBlockTimer();
                        } else {
                            updateStatus(false, 3, getString(R.string.auth_pin_wrong));
                        }

                        // After 4 failures this shows 2 attempts left; at 3 or 6 the round
                        // restarts and the counter is hidden.
                        if (getRemainingAttempts() != 3) {
                            errorCounterText.setText(String.format(getString(R.string.you_have_d_attempts_left), getRemainingAttempts()));
                            errorCounterText.setVisibility(View.VISIBLE);
                        } else {
                            errorCounterText.setVisibility(View.GONE);
                        }
                        postDelayedCallback(new ResultAction(this, 17), 400);
                    }
                    break;
                case 2:
                    // Unlocking with the stored PIN
                    if (AppGlobals.hashPin(pinInput.getText().toString()).equals(PrefsWriter.getString("ssp", null))) {
                        // A correct unlock resets both the deadline and the count, so later
                        // mistakes start a new round from zero.
                        updateStatus(false, 2, getString(R.string.pin_code_successful));
                        PrefsWriter.putLong("block_time", 0);
                        PrefsWriter.putLong("failed_attempts", 0);
                        postDelayedCallback(new LockNavigateRunnable(this), 400);
                    } else {
                        failedAttempts++;
                        if (failedAttempts == 0) {
                            PrefsWriter.putLong("block_time", 0);
                        }
                        PrefsWriter.putLong("failed_attempts", failedAttempts);
                        if (getFailedAttempts() % 3 == 0) {
                            startBlockTimer();
                        } else {
                            updateStatus(false, 3, getString(R.string.auth_pin_wrong));
                        }
                        // Same counter rule as the remove branch: 5 failures give 3 - 2 = 1
                        // attempt left.
                        if (getRemainingAttempts() != 3) {
                            errorCounterText.setText(String.format(getString(R.string.you_have_d_attempts_left), getRemainingAttempts()));
                            errorCounterText.setVisibility(View.VISIBLE);
                        } else {
                            errorCounterText.setVisibility(View.GONE);
                        }
                        postDelayedCallback(new LockRetryRunnable(this, 0), 400);
                    }
                    break;
                default:
                    // Any other or missing "auth_key" value ends the screen with an error message.
                    ToastHelper.showToastText(this, getString(R.string.error_occurred));
                    finish();
                    break;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The custom back path runs only when the lock is enabled and the "activity" extra is 0 or
        // absent; anything else falls through to the default back behaviour.
        if (AppPrefs.isLockEnabled() && getIntent().getIntExtra("activity", 0) == 0) {
            ToastHelper.cancelAll();
            if (getIntent().getIntExtra("auth_key", -1) == 2) {
                // In unlock mode, back closes this activity and those below it in the same task,
                // rather than returning to them.
                ActivityCompat.finishAffinity(this);
            } else {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        DeviceUtils.setup(this);
        LocaleManager.applyLocale(this);
        rad1White = findViewById(R.id.mRad1);
        rad2White = findViewById(R.id.mRad2);
        rad3White = findViewById(R.id.mRad3);
        rad4White = findViewById(R.id.mRad4);
        rad1Green = findViewById(R.id.mRad1Green);
        rad2Green = findViewById(R.id.mRad2Green);
        rad3Green = findViewById(R.id.mRad3Green);
        rad4Green = findViewById(R.id.mRad4Green);
        rad1Red = findViewById(R.id.mRad1Red);
        rad2Red = findViewById(R.id.mRad2Red);
        rad3Red = findViewById(R.id.mRad3Red);
        rad4Red = findViewById(R.id.mRad4Red);
        rad1Text = findViewById(R.id.mRad1Text);
        rad2Text = findViewById(R.id.mRad2Text);
        rad3Text = findViewById(R.id.mRad3Text);
        rad4Text = findViewById(R.id.mRad4Text);
        titleText = findViewById(R.id.mTitle);
        errorCounterText = findViewById(R.id.aa_error_counter);
        pinInput = findViewById(R.id.mEditText);
        showPinButton = findViewById(R.id.mShowPinCode);
        // Used by updateStatus for the wrong-PIN buzz.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        findViewById(R.id.authBack).setOnClickListener(new PinDeleteOrDigitListener(this, 0));
        findViewById(R.id.auth0).setOnClickListener(new PinDeleteOrDigitListener(this, 1));
        findViewById(R.id.auth1).setOnClickListener(new PinDigitListener(this, 1));
        findViewById(R.id.auth2).setOnClickListener(new PinAuthOrDigitListener(this, 1));
        findViewById(R.id.auth3).setOnClickListener(new PinToggleOrDigitListener(this, 1));
        findViewById(R.id.auth4).setOnClickListener(new PinDeleteOrDigitListener(this, 2));
        findViewById(R.id.auth5).setOnClickListener(new PinDigitListener(this, 2));
        findViewById(R.id.auth6).setOnClickListener(new PinAuthOrDigitListener(this, 2));
        findViewById(R.id.auth7).setOnClickListener(new PinToggleOrDigitListener(this, 2));
        findViewById(R.id.auth8).setOnClickListener(new PinDeleteOrDigitListener(this, 3));
        findViewById(R.id.auth9).setOnClickListener(new PinDigitListener(this, 0));
        pinInput.addTextChangedListener(new PinTextWatcher(this));
        findViewById(R.id.authCancel).setOnClickListener(new PinAuthOrDigitListener(this, 0));
        findViewById(R.id.mShowPinCode).setOnClickListener(new PinToggleOrDigitListener(this, 0));

        // Shows the attempts counter at once if the stored count is partway through a round.
        if (getRemainingAttempts() != 3) {
            errorCounterText.setText(String.format(getString(R.string.you_have_d_attempts_left), getRemainingAttempts()));
            errorCounterText.setVisibility(View.VISIBLE);
        } else {
            errorCounterText.setVisibility(View.GONE);
        }
        // A stored deadline is an epoch timestamp, so any real one passes this test and the block
        // resumes when the screen opens.
        if (PrefsWriter.prefs.getLong("block_time", 0) >= 3) {
            startBlockTimer();
        }
    }

    @Override
    public final void onPause() {
        // Leaving the screen wipes a partly typed PIN unless a successful result is about to be
        // acted on.
        if (!pinSetSuccessful) {
            resetPinInput();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each return to the screen starts from an empty prompt.
        resetPinInput();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stopping the countdown keeps its ticks from updating views of a destroyed screen.
        if (blockTimer != null) {
            blockTimer.cancel();
        }
        // A follow-up still queued from the last PIN would run against the destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }
}
