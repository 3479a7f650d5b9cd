package app.util;

// app.pkg.ConstantsHolder under the name some callers import.
public final class DateUtils extends app.pkg.ConstantsHolder {
}
