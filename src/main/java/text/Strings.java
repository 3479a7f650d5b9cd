package text;

import kotlin.text.StringsKt;

/**
 * String helpers that R8 merged into one class (Kotlin's isBlank, Room's query builder start).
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
