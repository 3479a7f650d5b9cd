package enums;

/**
 * The list-mode enum kept as ints (ordinal + 1); modes gives its values, as values() would.
 */
public final class ListMode {

    public static int[] modes(int count) {
        int[] modes = new int[count];
        for (int i = 0; i < count; i++) {
            modes[i] = i + 1;
        }
        return modes;
    }
}
