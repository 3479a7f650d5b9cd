/*
 * Wraps another okio sink so that an IOException from close, flush or write goes to the onError
 * callback instead of being thrown, and sets a failed flag. From then on close and flush return at
 * once, and write only drops bytes.
 */
package sinks;

import java.io.EOFException;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/**
 * The sink that swallows all {@link IOException}.
 */
public final class FaultTolerantSink extends ForwardingSink {
  public final Function1<IOException, Unit> onError;

  /**
   * This flag is never cleared, so one failure silences the sink for good.
   */
  public boolean failed;

  public FaultTolerantSink(Sink delegate, Function1<? super IOException, Unit> onError) {
    super(delegate);
    this.onError = (Function1<IOException, Unit>) onError;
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
      onError.invoke(e);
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
      onError.invoke(e);
    }
  }

  @Override
  public final void write(Buffer source, long byteCount) throws EOFException {
    if (failed) {
      // Drops byteCount bytes from the source as a real write would; Buffer.skip throws
      // EOFException if fewer bytes are buffered.
      source.skip(byteCount);
      return;
    }

    try {
      super.write(source, byteCount);
    } catch (final IOException e) {
      failed = true;
      onError.invoke(e);
    }
  }
}
