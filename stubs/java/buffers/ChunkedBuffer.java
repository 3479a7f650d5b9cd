// Stand-in for okio's Buffer under a readable name: bytes held in a ring of segments from head;
// reading takes bytes off the front.
package buffers;

import java.nio.charset.StandardCharsets;

public final class ChunkedBuffer {
  public BufferChunk head;

  public final byte getByte(long index) {
    BufferChunk s = head;
    if (s != null) {
      do {
        int count = s.limit - s.pos;
        if (index < count) {
          return s.data[s.pos + (int) index];
        }
        index -= count;
        s = s.next;
      } while (s != head);
    }
    throw new IndexOutOfBoundsException("index past the buffered bytes");
  }

  public final String readUtf8(long byteCount) {
    byte[] out = new byte[(int) byteCount];
    int done = 0;
    while (done < out.length) {
      BufferChunk s = head;
      if (s == null) {
        // okio checks the size first and throws EOFException without reading; here the bytes
        // already copied are skipped before this throws.
        throw new IndexOutOfBoundsException("fewer bytes buffered than asked for");
      }
      int n = Math.min(out.length - done, s.limit - s.pos);
      System.arraycopy(s.data, s.pos, out, done, n);
      done += n;
      skip(n);
    }
    return new String(out, StandardCharsets.UTF_8);
  }

  // Drops byteCount bytes from the front; a segment emptied this way leaves the ring.
  public final void skip(long byteCount) {
    while (byteCount > 0) {
      BufferChunk s = head;
      if (s == null) {
        // okio throws EOFException here.
        throw new IndexOutOfBoundsException("fewer bytes buffered than asked for");
      }
      int n = (int) Math.min(byteCount, s.limit - s.pos);
      s.pos += n;
      byteCount -= n;
      if (s.pos == s.limit) {
        head = s.next == s ? null : s.next;
        s.prev.next = s.next;
        s.next.prev = s.prev;
        s.next = s;
        s.prev = s;
      }
    }
  }
}
