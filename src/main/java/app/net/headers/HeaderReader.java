/*
 * Reads header lines from the source into an okhttp Headers object until a blank line. headerLimit
 * is one budget for the whole block: each line may use at most what remains, and its length is
 * then subtracted, so many long lines together also exhaust it.
 */
package app.net.headers;

import java.io.IOException;

import okhttp3.Headers;

import okio.BufferedSource;

public final class HeaderReader {

    public long headerLimit;
    public final BufferedSource source;

    public HeaderReader(BufferedSource source) {

        this.source = source;

        this.headerLimit = 0x40000;
    }

    public final Headers readHeaders() throws IOException {

        Headers.Builder builder = new Headers.Builder();

        while (true) {

            String str = source.readUtf8LineStrict(headerLimit);
            headerLimit -= (long) str.length();

            // An empty line ends the header block.
            if (str.length() == 0) {
                return builder.build();
            }
            builder.addLenient$okhttp(str);
        }
    }
}
