/*
 * Runs the app from its launcher intent under Robolectric and records what ends up on screen.
 * StandIn is started first, then each activity is built and set up with the intent that named it.
 * When an activity has finished itself, the activity it started is built next, until one stays.
 * The last screen's window and every dialog still showing are then drawn into one bitmap sized to
 * the configured screen, their visible texts are printed, and the bitmap is saved as a PNG.
 */
package ye.mtit.yfw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import prefs.PrefsWriter;
import ye.mtit.yfw.app.App;

/**
 * The README's start command (not a test: surefire picks it up only when named with -Dtest): the
 * app as a device starts it from the launcher, with the stand-in server running. Prints the texts
 * on the screen and writes the screen to target/start/screen.png. -Dstart.returning=true starts
 * it as after a finished first launch, so the launcher goes on to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Started before any screen is built, so requests made during the first activity's setup
        // find it running.
        server.StandIn.start(app);
        if (Boolean.getBoolean("start.returning")) {
            PrefsWriter.putBoolean("firstLaunch", false);
        }

        // The launcher's intent, then each screen the shown one goes on to.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        // If a finishing screen started nothing, getNextStartedActivity gives null and the loop
        // ends with that finished screen as the one drawn.
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(screen, intent).setup().get();
            settle();
            intent = shown.isFinishing() ? shadowOf(shown).getNextStartedActivity() : null;
        }

        View root = shown.getWindow().getDecorView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // With the qualifiers w360dp-h640dp at xhdpi (2 pixels per dp), the display metrics give
        // 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        System.out.println("== " + shown.getClass().getSimpleName());
        draw(root, canvas, width, height, View.MeasureSpec.EXACTLY);
        // Dialogs open over the screen, dimmed behind them as on a device.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                canvas.drawColor(Color.argb(0x99, 0, 0, 0));
                // The dialog may take at most 90% of the width, 720 * 9 / 10 = 648 pixels, and
                // wraps its content within that; draw then centres it.
                draw(dialog.getWindow().getDecorView(), canvas, width * 9 / 10, height, View.MeasureSpec.AT_MOST);
            }
        }
        // -Dstart.png picks another path; mkdirs creates target/start on a first run.
        File png = new File(System.getProperty("start.png", "target/start/screen.png"));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getPath());
    }

    // Lets fades, delayed page texts and the server's answers arrive.
    private static void settle() throws InterruptedException {
        // Ten rounds advance the main looper by 3 s in all, while about 1 s of real time passes
        // for other threads to post back.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(100);
        }
    }

    // Lays the view out at (or, for a dialog, within) the given size, centred on the canvas, draws
    // it and prints its texts.
    private static void draw(View view, Canvas canvas, int width, int height, int mode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        int save = canvas.save();
        // A full-screen view gets an offset of 0, while a 648-pixel dialog on a 720-pixel canvas
        // is shifted by 36. restoreToCount removes the shift before the next draw.
        canvas.translate((canvas.getWidth() - view.getWidth()) / 2f, (canvas.getHeight() - view.getHeight()) / 2f);
        view.draw(canvas);
        canvas.restoreToCount(save);
        printTexts(view);
    }

    private static void printTexts(View view) {
        // Pages scrolled off the pager and faded-out views are not on the screen.
        if (!view.isShown() || view.getAlpha() == 0f || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
