// Stand-in for okio's ForwardingSink (minified x6.l_2): passes every call on to the delegate sink.
package x6;

import java.io.IOException;

public abstract class l_2 implements a0_2 {
  public final a0_2 delegate;

  public l_2(a0_2 delegate) {
    this.delegate = delegate;
  }

  @Override
  public void write(g_2 source, long byteCount) throws IOException {
    delegate.write(source, byteCount);
  }

  @Override
  public void flush() throws IOException {
    delegate.flush();
  }

  @Override
  public void close() throws IOException {
    delegate.close();
  }
}
