/*
 * Joins the four values in order. Example: ("a", 1, "b", 2) gives "a1b2".
 */
package app.strings;

/**
 * String joins shared by their callers.
 */
public final class StringConcat {
    public static String concat(String a, int b, String c, int d) {
        return a + b + c + d;
    }
}
