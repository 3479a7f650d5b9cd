// Stand-in for okio's Buffer (minified x6.g_2): hands on to the served okio.Buffer.
package x6;

import java.io.EOFException;
import java.io.UncheckedIOException;

public final class g_2 {
  public final okio.Buffer buffer = new okio.Buffer();

  // Kotlin throws EOFException here without declaring it, so callers written in Java see it
  // unchecked.
  public final void skip(long byteCount) {
    try {
      buffer.skip(byteCount);
    } catch (EOFException e) {
      throw new UncheckedIOException(e);
    }
  }
}
