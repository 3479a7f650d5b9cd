/*
 * Callback of a permission request; PermissionRequest calls one of the two methods for each
 * request.
 */
package permission;

// Answer to a permission request: onGranted when it was given, onDenied when it was refused.
public interface PermissionCallback {

    void onGranted(boolean granted);

    void onDenied();
}
