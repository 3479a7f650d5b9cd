// Stands in for androidx.core.internal.view.SupportMenuItem.
package androidx.core.internal.view;

import android.view.MenuItem;

/**
 * Adds nothing to MenuItem here, unlike the library interface.
 */
public interface SupportMenuItem extends MenuItem {
}
