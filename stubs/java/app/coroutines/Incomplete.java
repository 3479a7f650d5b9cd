// Stand-in for kotlinx.coroutines.Incomplete: a job state that is not final yet; getHolder() is its
// node list, or null when it has none.
package app.coroutines;

public interface Incomplete {
  boolean isActive();

  ListHolder getHolder();
}
