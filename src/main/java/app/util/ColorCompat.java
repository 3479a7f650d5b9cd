package app.util;

// compat.ColorCompat under the name some callers import.
public class ColorCompat extends compat.ColorCompat {
}
