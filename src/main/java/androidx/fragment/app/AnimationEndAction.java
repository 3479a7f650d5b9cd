/*
 * Runs a follow-up step when a YoYo animation ends, chosen by kind; for kind 4, first is the about
 * dialog's button, which is shown and then faded in.
 */
package androidx.fragment.app;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Animation-end dispatcher: kind selects what follows the animation; other kinds do nothing.
 */
public final class AnimationEndAction implements YoYo.AnimatorCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    public AnimationEndAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void call(Animator animator) {
        switch (kind) {
            case 4:
                // About dialog: once its text has zoomed in, the button fades in.
                View button = (View) first;
                // The view must be visible before the fade starts, since a gone or invisible view
                // is not drawn and the fade would not be seen.
                button.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).playOn(button);
                break;
            default:
                break;
        }
    }
}
