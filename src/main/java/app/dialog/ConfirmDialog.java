package app.dialog;

public final class ConfirmDialog {

    /**
     * Result of a filter-list refresh: whether it finished, and whether the stored version changed.
     */
    public interface ConfirmCallback {
        void onResult(boolean success, boolean versionChanged);
    }
}
