// Stand-in for okio's BufferedSource (minified x6.i_2): hands on to a served okio.BufferedSource.
package x6;

import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class i_2 {
  public final okio.BufferedSource source;

  public i_2(okio.BufferedSource source) {
    this.source = source;
  }

  // readUtf8LineStrict(limit): EOFException when no line end comes within limit bytes; other I/O
  // faults pass unchecked, as Kotlin lets them.
  public final String G(long limit) throws EOFException {
    try {
      return source.readUtf8LineStrict(limit);
    } catch (EOFException e) {
      throw e;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
