/*
 * Kind 7 fades in the first-launch policy page's title and its checkbox block; other kinds do
 * nothing.
 */
package androidx.emoji2.text;

import app.firstlaunch.PolicyFragment;

/**
 * Runnable chosen by kind. 7: the first-launch policy page fades in its title and its consent box
 * once the intro texts have faded out.
 */
public final class FadeInAction implements Runnable {

    public final Object target;
    public final int kind;

    public FadeInAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7: {
                PolicyFragment fragment = (PolicyFragment) target;
                // Either view may be null when this runs; each fade is skipped on its own.
                if (fragment.titleView != null) {
                    // The title ends at 0.87 alpha, slightly see-through, while the checkboxes go
                    // fully opaque.
                    fragment.animateAlpha(true, fragment.titleView, 0.87f);
                }
                if (fragment.checkboxes != null) {
                    fragment.animateAlpha(true, fragment.checkboxes, 1f);
                }
                break;
            }
            default:
                break;
        }
    }
}
