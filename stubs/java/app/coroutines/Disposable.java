// Stand-in for kotlinx.coroutines.DisposableHandle.
package app.coroutines;

public interface Disposable {
  void dispose();
}
