package app.pkg;

// The helpers of util.DeviceUtils, under the name some callers import.
public class UiUtils extends util.DeviceUtils {
}
