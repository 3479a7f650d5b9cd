package app.list;

import android.widget.Filter;

import org.robolectric.annotation.Implements;

/**
 * Robolectric's own Filter shadow filters at once, inside filter(). The framework filters on its
 * worker thread and publishes later on the caller's looper, which DnsServersActivity relies on
 * (its adapter filters before onCreate has found the views the results fill). This shadow keeps
 * the framework's own code.
 */
@Implements(Filter.class)
public class FrameworkFilter {
}
