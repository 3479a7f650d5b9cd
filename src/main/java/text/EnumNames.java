package text;

/**
 * Names of the int-coded enums (0 = null, otherwise ordinal + 1).
 */
public final class EnumNames {

    // The blocked reasons in ordinal order, as the log rows store them.
    public static final String[] BLOCKED_REASONS = {"None", "appInBackground", "errorLoadingAppRule", "ipv6NotAllowed",
            "noMobileRule", "noRoamingRule", "noWifiRule", "onFilterList", "screenIsLocked", "appBlocked"};

    public static String blockedReasonName(int value) {
        return value >= 1 && value <= BLOCKED_REASONS.length ? BLOCKED_REASONS[value - 1] : "null";
    }
}
