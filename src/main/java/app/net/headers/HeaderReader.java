package app.net.headers;

import java.io.EOFException;

import okhttp3.Headers;

import x6.i_2;

public final class HeaderReader {

    public long headerLimit;
    public final i_2 source;

    public HeaderReader(i_2 source) {

        this.source = source;

        this.headerLimit = 0x40000;
    }

    public final Headers readHeaders() throws EOFException {

        Headers.Builder builder = new Headers.Builder();

        while (true) {

            String str = source.G(headerLimit);
            headerLimit -= (long) str.length();

            // An empty line ends the header block.
            if (str.length() == 0) {
                return builder.build();
            }
            builder.addLenient$okhttp(str);
        }
    }
}
