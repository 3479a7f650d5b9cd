/*
 * Callback handed to Updater.checkForUpdate, where the kind fixes, per call site, what runs on
 * completion.
 */
package common;

import app.update.Updater;

/**
 * Update-check callback dispatcher: kind selects what follows the check; no kind has anything
 * follow it.
 */
public final class ResultHandler implements Updater.UpdateCallback {

    public final int kind;

    public ResultHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onComplete() {
        // Every kind reaches default, so onComplete returns without doing anything.
        switch (kind) {
            default:
                break;
        }
    }
}
