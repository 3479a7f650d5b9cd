/*
 * Groups callback interfaces that screens and services implement so others can hold them by a
 * narrow type; only ConfirmCallback declares a method.
 */
package app.dialog;

public class ConfirmDialog {

    /**
     * Result of a filter-list refresh: whether it finished, and whether the stored version changed.
     */
    public interface ConfirmCallback {
        /**
         * In every call shown here both flags are false together.
         */
        void onResult(boolean success, boolean versionChanged);
    }

    /**
     * The DNS server screen, as the server list's adapter and ping manager know it.
     */
    public interface ServerSelectListener {
    }

    // The filter lists screen, as its adapter's rows see it.
    public interface OnConfirmListener {
    }

    // The VPN service, as its screen-on receiver holds it (VpnServiceCallback).
    public interface Callback {
    }
}
