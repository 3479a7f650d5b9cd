/*
 * Maps A records to their InetAddress; every kind does the same, and a value that is not an
 * ARecord throws ClassCastException.
 */
package app.func;

import com.annimon.stream.function.Function;

import org.xbill.DNS.ARecord;

/**
 * Function chosen by kind: 5 gives an A record's address.
 */
public final class AddressMapper implements Function {
    public final int kind;

    public AddressMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 5:
            default:
                return ((ARecord) value).getAddress();
        }
    }
}
