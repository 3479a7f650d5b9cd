// Stand-in for okio's Segment under a readable name: bytes data[pos, limit) of a buffer, linked in a
// ring with the buffer's other segments.
package buffers;

public final class BufferChunk {
  public final byte[] data;
  public int pos;
  public int limit;
  /**
   * Self-linked when alone, where okio leaves them null.
   */
  public BufferChunk next = this;
  public BufferChunk prev = this;

  public BufferChunk(byte[] data, int pos, int limit) {
    this.data = data;
    this.pos = pos;
    this.limit = limit;
  }
}
