/*
 * Rejects a typed character that continues or repeats the last accepted one. The text view calls
 * filter on each edit, and previousChar keeps the character to compare against between calls. The
 * two flags choose which rule applies.
 */
package cn.lp.input_library;

import android.text.InputFilter;
import android.text.Spanned;

public class ContinuityInputFilter implements InputFilter {
    public boolean isContinuous;
    public boolean isRepeatChar;
    /**
     * Null means there is no character to compare against, so the next input is always accepted.
     */
    public CharSequence previousChar = null;

    public ContinuityInputFilter(boolean isContinuous) {
        // A single flag turns on both rules together.
        this(isContinuous, isContinuous);
    }

    public ContinuityInputFilter(boolean isContinuous, boolean isRepeatChar) {
        this.isRepeatChar = isRepeatChar;
        this.isContinuous = isContinuous;
    }

    public void setCallback(BorderPWEditText.Callback callback) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // On deletion, remember the character now before the cursor
        if (source.length() == 0) {
            // Deleting from the very start leaves nothing before the cursor, so the next character
            // is accepted freely.
            if (dend > dstart) {
                if (dstart == 0) {
                    previousChar = null;
                } else {
                    previousChar = dest.subSequence(dstart - 1, dstart);
                }
            }
        }

        // An empty source is a deletion, and returning "" lets it go through unchanged.
        if (source.length() <= 0) {
            return "";
        } else {
            if (isContinuous && isRepeatChar) {
                // With both rules on, after '3' the inputs '2', '3' and '4' are rejected and '5'
                // is accepted.
                if (previousChar != null && (previousChar.charAt(0) == source.charAt(0) - 1 || previousChar.charAt(0) == source.charAt(0) + 1 || previousChar.charAt(0) == source.charAt(0))) {
                    return "";
                }
            } else if (isRepeatChar) {
                if (previousChar != null && (previousChar.charAt(0) == source.charAt(0))) {
                    return "";
                }
            } else if (isContinuous) {
                if (previousChar != null && (previousChar.charAt(0) == source.charAt(0) - 1 || previousChar.charAt(0) == source.charAt(0) + 1)) {
                    return "";
                }
            }
            // The whole inserted sequence is stored, but later checks read only its first
            // character.
            previousChar = source;
            return source;
        }
    }
}
