/*
 * Computes the SHA-256 digest of a file's contents by streaming it in blocks, and returns the
 * digest as hex text.
 */
package app.pkg;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileHasher {

    // SHA-256 of the file's bytes in lowercase hex; callers store "" when it throws.
    public static String hash(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            // With a non-empty buffer, read returns at least one byte or -1 at the end, so "> 0"
            // ends the loop exactly at end of file.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Each byte gives two digits, so the result is always 64 characters long.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
