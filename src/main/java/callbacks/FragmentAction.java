/*
 * Deferred action on a target object, chosen by an int kind so that one class can serve several
 * posted callbacks. Only kind 8 does anything.
 */
package callbacks;

import app.firstlaunch.PermissionsFragment;

/**
 * Runnable chosen by kind. 8: after the notification permission was asked for, the permissions
 * page shows the rows still to do.
 */
public final class FragmentAction implements Runnable {

    public final Object target;
    public final int kind;

    public FragmentAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
                ((PermissionsFragment) target).refreshPermissionViews();
                break;
            default:
                break;
        }
    }
}
