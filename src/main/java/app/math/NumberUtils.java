/*
 * Rounds a float half up to an int, for example 2.5f to 3 and -2.5f to -2.
 */
package app.math;

public final class NumberUtils {

    // Nearest int, as pixel sizes are rounded.
    public static int toInt(float value) {
        return Math.round(value);
    }
}
