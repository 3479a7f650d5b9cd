// Stand-in for kotlinx.coroutines' handler loading (ServiceLoader over
// CoroutineExceptionHandler) under a readable name.
package collections;

import java.util.Iterator;
import java.util.ServiceLoader;

import app.coroutines.ExceptionHandler;

public final class Iterators {
  // Handlers that the class path registers as services of ExceptionHandler.
  public static Iterator<ExceptionHandler> handlerIterator() {
    return ServiceLoader.load(ExceptionHandler.class, ExceptionHandler.class.getClassLoader()).iterator();
  }
}
