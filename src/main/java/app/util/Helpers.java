/*
 * Two unrelated helpers share this class: a static append-and-stringify for StringBuilder, and a
 * Function instance whose apply only casts.
 */
package app.util;

import com.annimon.stream.function.Function;

import org.xbill.DNS.ARecord;

/**
 * String helper, and the step of ListDns that takes each answer record (already filtered to A
 * records) as an ARecord.
 */
public final class Helpers implements Function {

    /**
     * Appends middle and then end to the caller's builder, which keeps the additions, and returns
     * the whole text.
     */
    public static String concat(StringBuilder builder, String middle, String end) {
        builder.append(middle);
        builder.append(end);
        return builder.toString();
    }

    @Override
    public final Object apply(Object record) {
        // A record that is not an ARecord throws ClassCastException here.
        return (ARecord) record;
    }
}
