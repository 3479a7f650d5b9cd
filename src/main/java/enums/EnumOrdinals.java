/*
 * Stateless conversion from the stored int form back to an ordinal.
 */
package enums;

/**
 * The app's enums are kept as ints (0 = null, otherwise ordinal + 1); this gives the ordinal back.
 */
public final class EnumOrdinals {

    public static int ordinal(int value) {
        // A stored 3 gives 2. A stored 0, meaning null, gives -1.
        return value - 1;
    }
}
