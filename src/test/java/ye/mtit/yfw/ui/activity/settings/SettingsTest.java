/*
 * Exercises the settings screens: theme and language choices, the auto-protection delay dialog,
 * PIN locking of sections, the header hint mode, the update download, and sending crash logs to
 * the ApiServer that StandIn.start brings up. Click handlers post their dialogs and results to the
 * paused main looper, so shownDialog() and press() idle it before the test reads a dialog or its
 * effects. The language test changes the process-wide default locale, so restoreLocale puts it
 * back to US after every test.
 */
package ye.mtit.yfw.ui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ye.mtit.yfw.ui.activity.FiltersTest.waitFor;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.AppGlobals;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import app.model.FilterManager;
import app.ui.base.BaseActivity;
import prefs.AppPrefs;
import prefs.PrefsWriter;
import server.ApiServer;
import server.StandIn;
import theme.ThemeDelegate;
import ye.mtit.yfw.R;
import ye.mtit.yfw.app.App;
import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.ui.activity.LockActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    public App app;

    // The sandbox keeps statics between tests: each test starts the app on fresh storage.
    @Before
    public void start() {
        app = (App) RuntimeEnvironment.getApplication();
        App.instance = null;
        DatabaseChooser.instance = null;
        FilterManager.instance = null;
        // Clears the static unlock flag so a lock passed in an earlier test does not let a screen
        // open without the PIN.
        BaseActivity.unlocked = false;
        app.onCreate();
        // The filter manager loads in the background, so the test waits until it has finished.
        waitFor(() -> !FilterManager.getInstance(app).loading);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.US);
    }

    public static AlertDialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void themeAndLanguageChoicesAreStoredAndApplied() {
        SettingsGeneral general = Robolectric.buildActivity(SettingsGeneral.class).setup().get();
        general.findViewById(R.id.theme_mode_layout).performClick();
        // The theme picker is an androidx AlertDialog, so the latest dialog is cast to reach its
        // list.
        ListView themes = ((androidx.appcompat.app.AlertDialog) shownDialog()).listView;
        themes.performItemClick(null, 1, 1);
        // Picking item 1 stores themes as 1, sets nightMode to 2 and labels the row Dark.
        assertEquals(1, PrefsWriter.getInt(0, "themes"));
        assertEquals(2, ThemeDelegate.nightMode);
        assertEquals(general.getString(R.string.dark), general.themeModeView.getText().toString());

        assertEquals("English", general.languageNameView.getText().toString());
        general.findViewById(R.id.language).performClick();
        ListView languages = shownDialog().findViewById(R.id.mListView);
        // Item 0 of the language list stores "ar".
        languages.performItemClick(null, 0, 0);
        assertEquals("ar", PrefsWriter.getString("language", null));
        // The screen starts again in the new language.
        assertTrue(general.isFinishing());
        // The screen finishes and starts itself again; the restart intent is built into a new
        // activity to see the new language applied.
        Intent restart = shadowOf(general).getNextStartedActivity();
        assertEquals(SettingsGeneral.class.getName(), restart.getComponent().getClassName());
        SettingsGeneral again = Robolectric.buildActivity(SettingsGeneral.class, restart).setup().get();
        assertEquals("ar", Locale.getDefault().getLanguage());
        Locale arabic = new Locale("ar");
        // The language row shows Arabic named in Arabic itself, not in the previous locale.
        assertEquals(arabic.getDisplayName(arabic), again.languageNameView.getText().toString());
        // The texts are Arabic (values-ar) and the screen lays out right to left.
        assertEquals("الإصدار 3.0.7", ((TextView) again.findViewById(R.id.mVersion)).getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, again.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void autoProtectionDelayIsStoredInMillisecondsUpToAnHour() {
        SettingsProtection protection = Robolectric.buildActivity(SettingsProtection.class).setup().get();
        TextView value = protection.findViewById(R.id.asp_auto_enable_value);
        assertEquals("5", value.getText().toString());

        protection.findViewById(R.id.autoProtect).performClick();
        AlertDialog dialog = shownDialog();
        // The dialog's custom view is the EditText itself.
        EditText minutes = (EditText) shadowOf(dialog).getView();
        minutes.setText("");
        minutes.append("6");
        minutes.append("5");
        // 65 minutes is refused; 60 is taken.
        assertEquals("6", minutes.getText().toString());
        minutes.append("0");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // 60 minutes at 60,000 ms each is 3,600,000 ms.
        assertEquals(3_600_000, PrefsWriter.getInt(0, "auto_protection_time"));
        assertEquals("60", value.getText().toString());

        // Empty turns it off.
        protection.findViewById(R.id.autoProtect).performClick();
        dialog = shownDialog();
        ((EditText) shadowOf(dialog).getView()).setText("");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // A default of -1 shows an empty entry stores 0, rather than leaving the key missing.
        assertEquals(0, PrefsWriter.getInt(-1, "auto_protection_time"));
        assertEquals(protection.getString(R.string.disabled), value.getText().toString());
    }

    @Test
    public void aLockedSectionOpensThePinScreen() {
        SettingsProtection protection = Robolectric.buildActivity(SettingsProtection.class).setup().get();
        // Without a PIN the passcode switch asks for a new one.
        protection.findViewById(R.id.mSwitchpasscode).performClick();
        Intent setPin = shadowOf(protection).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), setPin.getComponent().getClassName());
        // With no PIN stored, the switch opens LockActivity with auth_key 0, the mode
        // LockActivityTest uses to set a PIN.
        assertEquals(0, setPin.getIntExtra("auth_key", -1));

        PrefsWriter.putString("ssp", AppGlobals.hashPin("1234"));
        // The screen is built again so it reads the PIN stored just above.
        protection = Robolectric.buildActivity(SettingsProtection.class).setup().get();
        // With a PIN and no section locked, the launch stays locked.
        SwitchMaterial launch = protection.findViewById(R.id.passcode_for_application);
        assertTrue(launch.isChecked());
        // When a PIN exists and no section is locked, the launch lock is shown as on and cannot be
        // switched off.
        assertFalse(launch.isEnabled());
        protection.findViewById(R.id.passcode_for_settings).performClick();
        assertTrue(AppPrefs.isSectionLocked("settings"));

        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With the settings section locked, opening the hub finishes it at once and sends the user
        // to the lock screen.
        assertTrue(hub.isFinishing());
        Intent lock = shadowOf(hub).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(2, lock.getIntExtra("auth_key", -1));
        // The lock intent carries auth_key 2, the unlock mode, and activity 4.
        assertEquals(4, lock.getIntExtra("activity", -1));
    }

    @Test
    public void inHintModeTheHeaderIconsKeepTheirActions() {
        SettingsNetwork network = Robolectric.buildActivity(SettingsNetwork.class).setup().get();
        View help = network.findViewById(R.id.header_help);
        help.performClick();
        // The help icon turns on hint mode, which is kept in the static BaseActivity.lockShown.
        assertTrue(BaseActivity.lockShown);
        // A row's view shows its hint in a tooltip over the screen, sized to the text.
        network.findViewById(R.id.switchIpv6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tooltip is added as its own window, so the last window view is searched for the hint
        // text.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        TextView hint = textOf(windows.get(windows.size() - 1), network.getString(R.string.settings_ipv6));
        // The tooltip is at least as wide as its measured text, so the hint is not cut off.
        assertTrue(hint.getWidth() >= (int) hint.getPaint().measureText(hint.getText().toString()));

        // Back goes back and ends the mode: on the next screen one tap starts hints, and the
        // cancel icon ends them, restarting the screen without hints.
        network.findViewById(R.id.header_back).performClick();
        assertTrue(network.isFinishing());
        // Back only finishes the screen and starts no other activity.
        assertNull(shadowOf(network).getNextStartedActivity());
        assertFalse(BaseActivity.lockShown);
        SettingsGeneral general = Robolectric.buildActivity(SettingsGeneral.class).setup().get();
        general.findViewById(R.id.header_help).performClick();
        assertTrue(BaseActivity.lockShown);
        general.findViewById(R.id.header_help).performClick();
        assertFalse(BaseActivity.lockShown);
        // Ending hint mode through the icon starts the same screen again.
        assertEquals(SettingsGeneral.class.getName(), shadowOf(general).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null
     * when none does; the loop's instanceof check means a view that is not a group has no children
     * searched.
     */
    private static TextView textOf(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textOf(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theUpdateCheckOffersAndDownloadsTheServersNewerVersion() throws Exception {
        StandIn.start(app);
        SettingsGeneral general = Robolectric.buildActivity(SettingsGeneral.class).setup().get();
        general.findViewById(R.id.mButtonAppUpdate).performClick();
        // The update check finishes off the main thread, so the test waits for its offer dialog to
        // appear.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(general.getString(R.string.new_update), shadowOf(offer).getTitle().toString());
        assertTrue(shadowOf(offer).getMessage().toString().contains("3.0.8"));

        press(offer, AlertDialog.BUTTON_POSITIVE);
        // The download is done when a dialog other than the offer is showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
        File apk = new File(general.getExternalFilesDir(null), "YFW-3.0.8.apk");
        // The saved file has the same length as the server's copy under stubs/server/data/update,
        // so the whole file was written.
        assertEquals(new File("stubs/server/data/update/YFW-3.0.8.apk").length(), apk.length());
        AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(offer, install);
        assertEquals(general.getString(R.string.the_update_file_is_ready), shadowOf(install).getMessage().toString());
    }

    @Test
    public void sendLogsUploadsTheCrashReportsToTheServer() throws Exception {
        ApiServer server = StandIn.start(app);
        File logs = new File(app.getExternalCacheDir(), "logs");
        assertTrue(logs.mkdirs());
        // A crash report is placed in the external cache's logs directory, which is where the send
        // button collects files from.
        Files.write(new File(logs, "crash_1.txt").toPath(), "java.lang.IllegalStateException: test crash".getBytes(StandardCharsets.UTF_8));

        SettingsBugReporting screen = Robolectric.buildActivity(SettingsBugReporting.class).setup().get();
        View send = screen.findViewById(R.id.asbr_send_log_btn);
        send.performClick();
        // The button is disabled while the upload runs and enabled again when it ends, which the
        // test waits for.
        assertFalse(send.isEnabled());
        waitFor(send::isEnabled);

        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.successfully_sent_logs_to_server), shadowOf(answer).getTitle().toString());
        // The success dialog's message names the folder under server.uploads where the upload was
        // stored; it holds exactly one file containing the crash text.
        File[] stored = new File(server.uploads, shadowOf(answer).getMessage().toString()).listFiles();
        assertEquals(1, stored.length);
        assertTrue(new String(Files.readAllBytes(stored[0].toPath()), StandardCharsets.UTF_8).contains("test crash"));
        // Sent logs are not kept.
        assertFalse(logs.exists());
    }
}
