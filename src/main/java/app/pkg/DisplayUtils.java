package app.pkg;

// The helpers of utils.UiUtils, under the name some callers import.
public class DisplayUtils extends utils.UiUtils {
}
