package app.receivers;

import android.text.InputFilter;
import android.text.Spanned;

public final class MinutesInputFilter implements InputFilter {
    @Override public final CharSequence filter(final CharSequence source, final int start,
                                         final int end, final Spanned dest, final int dstart,
                                         final int dend) {
        try {
            // Parses the text as it would read after the edit; typing "5" after "6" gives 65,
            // which is refused.
            int input = Integer.parseInt
                    (dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest
                            .length()));
            if (0 <= input && input <= 60) return null;
        } catch (final NumberFormatException ignored) {}
        // Returning "" refuses the edit; non-numeric text and an emptied field are refused too.
        return "";
    }
}
