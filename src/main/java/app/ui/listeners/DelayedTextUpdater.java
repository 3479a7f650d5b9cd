package app.ui.listeners;

import android.widget.TextView;

import ye.mtit.yfw.ui.activity.RouterActivity;

/**
 * Runnable that sets the text and then fades it in to the given alpha, so the fade shows the new text.
 */
public final class DelayedTextUpdater implements Runnable {
    public final RouterActivity activity;
    public final TextView textView;
    public final String text;
    public final float textSize;

    @Override
    public final void run() {
        RouterActivity routerActivity = this.activity;
        TextView textView = this.textView;
        textView.setText(this.text);
        routerActivity.fadeView(true, textView, this.textSize);
    }

    public DelayedTextUpdater(RouterActivity routerActivity, TextView textView, String text, float textSize) {
        this.activity = routerActivity;
        this.textView = textView;
        this.text = text;
        this.textSize = textSize;
    }
}
