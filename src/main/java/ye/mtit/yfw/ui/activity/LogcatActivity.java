/*
 * Shows device log output in a black scrolling list, which a background LogcatReaderRunnable
 * started in onCreate fills in. An overflow menu item opens the system save-document picker with
 * request code 245. When the user picks a file, onActivityResult takes a fresh one-shot dump of
 * the log and writes it to the chosen Uri through AppHelpers.writeToUri.
 */
package ye.mtit.yfw.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.LogcatReaderRunnable;
import app.pkg.AppHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogcatActivity extends AppCompatActivity {
  /**
   * The scroll view wraps logLayout, a vertical list that holds the shown log lines.
   */
  public ScrollView logScrollView;
  public LinearLayout logLayout;

  @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
     super.onActivityResult(requestCode, resultCode, data);
  
     // A cancelled picker or a result without a target Uri does nothing.
     if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
  
     switch (requestCode) {
       case 245:
         Uri uri = data.getData();
         Process process = null;
         try {
           // With "-d", logcat dumps the current buffer and exits, so the read loop below ends;
           // "-v time" adds a timestamp to each line.
           process = Runtime.getRuntime().exec("logcat -d -v time");
           BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
           StringBuilder logContent = new StringBuilder();

           String line;
           while ((line = reader.readLine()) != null) {
             logContent.append(line).append("\n");
           }

           // writeToUri reports a failed write by returning false; only a written file is told.
           if (AppHelpers.writeToUri(this, uri, logContent.toString()))
             Toast.makeText(this, "Log exported ", Toast.LENGTH_SHORT).show();
         } catch (IOException e) {
           // A read failure is only printed, and no toast is shown.
           e.printStackTrace();
         } finally {
           // Ends the child on every export; destroy also closes its streams, and so the reader's.
           if (process != null) process.destroy();
         }
         break;
     }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT);

    logScrollView = new ScrollView(this);
    logLayout = new LinearLayout(this);
    logLayout.setOrientation(LinearLayout.VERTICAL);
    logScrollView.addView(logLayout);
    // The log list is drawn on an opaque black background.
    logScrollView.setBackgroundColor(0xFF000000);
    logScrollView.setFocusable(true);
    logScrollView.setFocusableInTouchMode(true);
    logScrollView.setScrollbarFadingEnabled(true);
    logScrollView.setHorizontalScrollBarEnabled(true);
    logScrollView.setVerticalScrollBarEnabled(true);
    logScrollView.setSmoothScrollingEnabled(true);
    logScrollView.setLongClickable(true);
    setContentView(logScrollView, params);
  
    // Reads the log on its own thread so the main thread is not blocked while the list fills.
    new Thread(new LogcatReaderRunnable(this)).start();
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    // Item id 1 is the one checked in onOptionsItemSelected.
    menu.add(Menu.NONE, 1, Menu.NONE, "Export Logcat").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    return true;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == 1) {
      Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
      intent.setType("text/plain");
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      // The suggested name carries the current epoch milliseconds, so each export proposes a
      // different file name.
      intent.putExtra(Intent.EXTRA_TITLE, "YFW_logcat_" + System.currentTimeMillis() + ".txt");
      // 245 is the request code that onActivityResult handles.
      startActivityForResult(intent, 245);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
