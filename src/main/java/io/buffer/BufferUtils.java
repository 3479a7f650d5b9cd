/*
 * Byte-level helpers over a chunked buffer whose chunks link through next and come back round to
 * head. rangeEquals compares bytes across chunk boundaries. selectPrefix walks a flat int trie
 * against the buffered bytes to find which option the data starts with. readUtf8LineStrict
 * consumes one line whose terminator offset is already known. They move a position and limit from
 * chunk to chunk, and selectPrefix treats reaching head again as running out of data.
 */
package io.buffer;

import buffers.BufferChunk;
import buffers.ChunkedBuffer;
import buffers.SelectOptions;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class BufferUtils {
    /**
     * Lowercase hex digit bytes indexed by nibble value; for example, index 10 holds the byte for
     * 'a'.
     */
    public static final byte[] HEX_DIGIT_BYTES;

    static {
        byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        HEX_DIGIT_BYTES = bytes;
    }

    /**
     * Compares data from pos onward with bytes[1] through bytes[bytesLimit - 1], moving to the
     * next chunk whenever pos reaches a chunk's limit. It returns true at once when bytesLimit is
     * 1 or less.
     */
    public static final boolean rangeEquals(BufferChunk segment, int pos, byte[] bytes, int bytesLimit) {
        int limit = segment.limit;
        int pos_ = 1;
        byte[] data = segment.data;

        while (true) {
            if (pos_ >= bytesLimit) {
                return true;
            }
            if (pos == limit) {
                segment = segment.next;
                Intrinsics.checkNotNull(segment);
                pos = segment.pos;
                limit = segment.limit;
                data = segment.data;
            }
            if (data[pos] != bytes[pos_]) {
                return false;
            }
            pos++;
            pos_++;
        }
    }

    /**
     * Each trie node starts with a kind and a choice index, where -1 means no choice. A kind of -n
     * marks a scan node of n bytes followed by one next value. A kind n of zero or more marks a
     * select node of n candidate bytes followed by n next values. A next value of zero or more is
     * the answer, and a negative one is minus the next node's index. The result is the last choice
     * index passed, or -2 when the data ran out and selectTruncated is set.
     */
    public static final int selectPrefix(ChunkedBuffer bufferedSource, SelectOptions options, boolean selectTruncated) {
        int expandIndex;

        Intrinsics.checkNotNullParameter(bufferedSource, "<this>");
        Intrinsics.checkNotNullParameter(options, "options");

        BufferChunk head = bufferedSource.head;
        if (head == null) {
            return selectTruncated ? -2 : -1;
        }

        BufferChunk s = head;

        // === fields for current segment ===
        byte[] b;
        int pos_;
        int limit_;

        b = head.data;
        pos_ = head.pos;
        limit_ = head.limit;

        int[] trie = options.trie;

        int selectChoiceIndex = -1;
        int nodeIndex = 0;

        outer:
        while (true) {
            int trieIndex = nodeIndex;
            int nodeIndex_ = nodeIndex + 1;

            int scanOrSelect = trie[trieIndex];
            int possiblySelectChoiceIndex = trie[nodeIndex_];
            nodeIndex = nodeIndex_ + 1;

            if (possiblySelectChoiceIndex != -1) {
                selectChoiceIndex = possiblySelectChoiceIndex;
            }

            // Data used up: the node's choice index was still recorded above, and the end reports
            // it, or -2 if selectTruncated.
            if (s == null) {
                break;
            }

            if (scanOrSelect < 0) {
                int scanByteCount = -scanOrSelect;

                int trieIndex_ = pos_;
                int nextStep_ = nodeIndex;
                int expanded__ = nodeIndex + scanByteCount;

                // Scan through the segments, searching for a byte that's also in the trie.
                while (true) {
                    int b_ = b[trieIndex_] & 255;
                    int trieByte = trie[nextStep_++];
                    boolean expand = nextStep_ == expanded__;
                    if (b_ != trieByte) {
                        return selectChoiceIndex;
                    }

                    boolean segmentExhausted = trieIndex_ + 1 == limit_;
                    if (segmentExhausted) {
                        Intrinsics.checkNotNull(s);
                        s = s.next;
                        Intrinsics.checkNotNull(s);
                        b = s.data;
                        trieIndex_ = s.pos;
                        limit_ = s.limit;
                        // Reaching head means the buffer is exhausted. On the scan's last byte, s
                        // becomes null and the next node's prefix is still read; otherwise the
                        // match is incomplete.
                        if (s == head) {
                            // Wrapped around to the head before the scan was complete.
                            if (!expand) break outer;
                            s = null;

                        }

                    } else {
                        trieIndex_ += 1;
                    }

                    if (expand) {
                        expandIndex = trie[nextStep_];
                        break;
                    }
                }
                pos_ = trieIndex_;

            } else {
                // Example: with trie [2, -1, 97, 98, 0, -6, ...] at node 0, selectLimit is 4. Byte
                // 97 gives trie[4] = 0, which is returned as the answer. Byte 98 gives trie[5] =
                // -6, so the walk continues at node 6.
                int b_ = b[pos_++] & 255;
                int selectChoiceCount = scanOrSelect;
                int selectLimit = nodeIndex + selectChoiceCount;

                while (true) {
                    if (nodeIndex == selectLimit) {
                        return selectChoiceIndex;
                    }

                    if (b_ == trie[nodeIndex]) {
                        expandIndex = trie[nodeIndex + selectChoiceCount];

                        if (pos_ == limit_) {
                            s = s.next;
                            Intrinsics.checkNotNull(s);
                            b = s.data;
                            pos_ = s.pos;
                            limit_ = s.limit;
                            if (s == head) {
                                s = null;
                            }
                        }

                        break;
                    }

                    nodeIndex++;
                }
            }

            if (expandIndex >= 0) {
                return expandIndex;
            } else {
                nodeIndex = -expandIndex;
            }
        }

        if (selectTruncated) {
            return -2;
        } else {
            return selectChoiceIndex;
        }
    }

    /**
     * byteCount is the terminator's offset. If the byte just before it is 13, the line is read
     * without that byte and both bytes are skipped. Example: "ab", then 13, with the terminator at
     * 3, reads "ab" and skips 2. At offset 0 the check is bypassed, so an empty string is read and
     * 1 byte is skipped.
     */
    public static final String readUtf8LineStrict(ChunkedBuffer readUtf8LineStrict, long byteCount) {
        Intrinsics.checkNotNullParameter(readUtf8LineStrict, "<this>");
        String readUtf82 = null;
        if (byteCount > 0) {
            long j = byteCount - 1;
            if (readUtf8LineStrict.getByte(j) == 13) {
                readUtf82 = readUtf8LineStrict.readUtf8(j);
                readUtf8LineStrict.skip(2L);
                return readUtf82;
            }
        }
        String readUtf8 = readUtf8LineStrict.readUtf8(byteCount);
        readUtf8LineStrict.skip(1L);
        return readUtf8;
    }
}
