/*
 * Keeps an edit only when the text after it parses as a number within the inclusive range [min,
 * max].
 */
package md.simpals.md999.other;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the resulting text is a number within [min, max].
 */
public class InputFilterMinMax implements InputFilter {

    private final double min;
    private final double max;

    public InputFilterMinMax(String min, String max) {
        this.min = Double.parseDouble(min);
        this.max = Double.parseDouble(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // This is the text as it would read after the edit. With dest "12" and "5" typed at
            // position 2 it gives "125", which is rejected when max is 100.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            double input = Double.parseDouble(result);
            if (min <= input && input <= max) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        // Returning "" drops the typed text. For a deletion the source is already empty, so a
        // deletion always goes through, even when it clears the field.
        return "";
    }
}
