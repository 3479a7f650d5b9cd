/*
 * Normalizes and checks rule text so that domain and address rules compare equal regardless of
 * case and surrounding spaces.
 */
package app.domain;

import android.util.Patterns;

/**
 * The form a domain or address rule is compared and stored in.
 */
public final class DomainNormalizer {

    public static String normalize(String text) {
        // Example: " Example.COM " gives "example.com"; null gives the empty string.
        return text == null ? "" : text.trim().toLowerCase();
    }

    // A domain name or an IP address (a wildcard is neither).
    public static boolean isValid(String text) {
        return text != null && Patterns.DOMAIN_NAME.matcher(text).matches();
    }
}
