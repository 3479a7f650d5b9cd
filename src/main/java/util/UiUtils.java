package util;

// The helpers of utils.UiUtils, under the name some callers import.
public class UiUtils extends utils.UiUtils {
}
