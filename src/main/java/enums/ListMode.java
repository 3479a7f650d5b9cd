/*
 * Static conversions between list-mode ints, filter types and chip tags, each an offset of one.
 */
package enums;

/**
 * The list-mode enum kept as ints (ordinal + 1); modes gives its values, as values() would.
 */
public final class ListMode {

    public static int[] modes(int count) {
        int[] modes = new int[count];
        for (int i = 0; i < count; i++) {
            // modes(3) gives [1, 2, 3], the stored forms of ordinals 0 to 2.
            modes[i] = i + 1;
        }
        return modes;
    }

    // The mode of filter type 1..4 (All, IPs, Domains, Wildcard) as an ordinal, 0..3.
    public static int getMode(int type) {
        return type - 1;
    }

    // The tag of the chip for filter type 1..4.
    public static Integer tagFor(int type) {
        // The same value as getMode, but boxed as an Integer for use as a tag. Type 4 gives 3.
        return type - 1;
    }
}
