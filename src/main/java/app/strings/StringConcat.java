package app.strings;

/**
 * The string joins that R8 moved out of their callers.
 */
public final class StringConcat {
    public static String concat(String a, int b, String c, int d) {
        return a + b + c + d;
    }
}
