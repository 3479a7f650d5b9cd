/*
 * Holds process-wide flags set at runtime and a few stateless helpers: PIN hashing, compact counts
 * for subtitles, a pass-through database query, and placeholder building for SQL IN lists.
 */
package androidx.activity;

import android.database.Cursor;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import roomdb.Database;
import roomdb.SqlQuery;

/**
 * The app's process-wide state and small helpers. The logging flags live for the process only;
 * they are not stored.
 */
public final class AppGlobals {

    // Installer package name, set by App.onCreate.
    public static String installerPackage;
    // Native log level (android.util.Log levels) and whether native logging is on.
    public static int nativeLogLevel = Log.WARN;
    public static boolean nativeLogEnabled;
    // System log, insert every packet as a log row, live filter of the logs screen.
    public static boolean systemLog;
    public static boolean insertAllLogs;
    public static boolean logsFilter;

    /**
     * One-way form of the PIN, the only form that is stored or compared.
     */
    public static String hashPin(String pin) {
        try {
            // SHA-256 is required on every Java platform, so the catch below only satisfies the
            // checked exception.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes negative bytes print as two hex digits, so 32 digest
                // bytes give 64 lowercase characters and one PIN always gives one string.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Short count for list subtitles: 999, 1.2K, 3.4M.
     */
    public static String shortCount(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            // Example: 1234 gives 1.234, printed with one decimal as "1.2K"; Locale.US keeps the
            // dot in any device language, and negative counts print as they are.
            return String.format(Locale.US, "%.1fK", count / 1000.0);
        }
        return String.format(Locale.US, "%.1fM", count / 1000000.0);
    }

    /**
     * Runs a DAO query on the database (its arguments bound as their own types).
     */
    public static Cursor query(Database db, SqlQuery query, boolean maybeCopy) {
        return db.query(query);
    }

    /**
     * Appends count "?" placeholders separated by commas, for an IN (...) list.
     */
    public static void appendPlaceholders(StringBuilder builder, int count) {
        for (int k = 0; k < count; k++) {
            // Example: count 3 gives "?,?,?"; count 0 appends nothing.
            builder.append(k == 0 ? "?" : ",?");
        }
    }
}
