package app.domain;

public final class DomainNormalizer {

    // R8 leftover that callers read before use; its value has no meaning.
    public static int flags;
}
