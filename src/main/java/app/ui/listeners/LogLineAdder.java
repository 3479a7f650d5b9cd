/*
 * Runnable that appends one log line to the activity's logLayout as a new selectable TextView,
 * coloured by its level tag. It touches views, so it has to run on the UI thread.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import ye.mtit.yfw.ui.activity.LogcatActivity;

public final class LogLineAdder implements Runnable {

    public final LogcatActivity activity;
    public final String text;

    @Override
    public final void run() {
        TextView text = new TextView(activity);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        text.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        SpannableString spannableString = new SpannableString(this.text);
        int color = Color.WHITE;
        // Tags are tested in the order V/, D/, I/, W/, E/ and the first substring match wins, so a
        // line containing both D/ and E/ turns green; a line with none stays white.
        if (this.text.contains("V/")) {
            color = Color.GRAY;
        } else if (this.text.contains("D/")) {
            color = Color.GREEN;
        } else if (this.text.contains("I/")) {
            color = Color.WHITE;
        } else if (this.text.contains("W/")) {
            color = Color.YELLOW;
        } else if (this.text.contains("E/")) {
            color = Color.RED;
        }
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(spannableString);
        text.setTextColor(Color.WHITE);
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);
        text.setLongClickable(true);
        text.setTextIsSelectable(true);
        text.setHighlightColor(Color.WHITE);
        activity.logLayout.addView(text);
    }

    public LogLineAdder(LogcatActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }
}
