package text;

import kotlin.text.StringsKt;

/**
 * String helpers: Kotlin's isBlank, an empty check, and the start of Room's query builder.
 */
public final class Strings {

    public static boolean isBlank(String s) {
        return StringsKt.isBlank(s);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
