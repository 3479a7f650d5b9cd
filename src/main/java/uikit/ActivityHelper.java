package uikit;

// The helpers of utils.UiUtils, under the name some callers import.
public class ActivityHelper extends utils.UiUtils {
}
