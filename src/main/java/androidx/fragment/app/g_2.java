package androidx.fragment.app;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Animation-end dispatcher under its minified name (R8 merged these): kind selects what follows
 * the animation. Cases are added with the jobs that use them; other kinds do nothing.
 */
public final class g_2 implements YoYo.AnimatorCallback {
    public final int kind;
    public final Object a;
    public final Object b;

    public g_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public final void call(Animator animator) {
        switch (kind) {
            case 4:
                // About dialog: once its text has zoomed in, the button fades in.
                View button = (View) a;
                button.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).playOn(button);
                break;
            default:
                break;
        }
    }
}
