package sinks;

import java.io.IOException;

import x6.a0_2;
import x6.g_2;
import x6.l_2;

/**
 * The sink that swallows all {@link IOException}.
 */
public final class FaultTolerantSink extends l_2 {
  /**
   * Typed as consuming IOException so a handler declared for a supertype fits; the cast in the
   * constructor relies on this.
   */
  public final u5.l_2<IOException, i5.i_2> onError;

  /**
   * Set before onError runs, so onError fires at most once and every later call becomes a no-op.
   */
  public boolean failed;

  public FaultTolerantSink(a0_2 delegate, u5.l_2<? super IOException, i5.i_2> onError) {
    super(delegate);
    this.onError = (u5.l_2<IOException, i5.i_2>) onError;
  }

  @Override
  public final void close() {
    if (failed) {
      return;
    }

    try {
      super.close();
    } catch (final IOException e) {
      failed = true;
      onError.B(e);
    }
  }

  @Override
  public final void flush() {
    if (failed) {
      return;
    }

    try {
      super.flush();
    } catch (final IOException e) {
      failed = true;
      onError.B(e);
    }
  }

  @Override
  public final void write(g_2 source, long byteCount) {
    if (failed) {
      // Drain the bytes anyway so the caller's buffer empties as if the write succeeded.
      source.skip(byteCount);
      return;
    }

    try {
      super.write(source, byteCount);
    } catch (final IOException e) {
      failed = true;
      onError.B(e);
    }
  }
}
