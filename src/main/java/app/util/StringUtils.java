package app.util;

// The helpers of util.DeviceUtils (isEmpty), under the name some callers import.
public class StringUtils extends util.DeviceUtils {
}
