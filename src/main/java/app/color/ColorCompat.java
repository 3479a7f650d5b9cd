package app.color;

// compat.ColorCompat under the name some callers import.
public class ColorCompat extends compat.ColorCompat {
}
