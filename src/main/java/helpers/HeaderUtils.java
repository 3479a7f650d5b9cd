package helpers;

// The helpers of utils.UiUtils, under the name some callers import.
public class HeaderUtils extends utils.UiUtils {
}
