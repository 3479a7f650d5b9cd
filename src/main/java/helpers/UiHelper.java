package helpers;

// The helpers of utils.UiUtils, under the name some callers import.
public class UiHelper extends utils.UiUtils {
}
