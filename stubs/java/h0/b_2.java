// Stands in for androidx.core.internal.view.SupportMenuItem (minified h0.b_2).
package h0;

import android.view.MenuItem;

public interface b_2 extends MenuItem {
}
