// Stand-in for okio's Options under a readable name: the option strings, encoded as the trie that
// io.buffer.BufferUtils.selectPrefix walks.
package buffers;

public final class SelectOptions {
  /**
   * Holds only the trie, not okio's option strings.
   */
  public final int[] trie;

  public SelectOptions(int[] trie) {
    this.trie = trie;
  }
}
