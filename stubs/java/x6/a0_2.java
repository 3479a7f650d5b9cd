// Stand-in for okio's Sink (minified x6.a0_2): a byte sink that takes bytes from an x6.g_2 buffer.
package x6;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface a0_2 extends Closeable, Flushable {
  void write(g_2 source, long byteCount) throws IOException;
}
