/*
 * Key made of text, an index and a length, where a negative index on either side drops the index
 * out of the equality test.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Equal to another TextKey when text and length match, and also index when both indexes are
 * non-negative.
 */
public class TextKey
    implements KeyedItem {

    public String text;
    public int index;
    public int length;

    public TextKey(String text, int index, int length) {
        this.text = text;
        this.index = index;
        this.length = length;
    }

    @Override
    public boolean equals(final Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextKey)) {
            return false;
        }

        TextKey textKey = (TextKey) obj;
        // For example, (ab, -1, 2) equals (ab, 5, 2), but (ab, 3, 2) does not equal (ab, 5, 2)
        // because both indexes are set and differ.
        if (index >= 0 && textKey.index >= 0) {
            if (TextUtils.equals(text, textKey.text) && index == textKey.index && length == textKey.length) {
                return true;
            } else {
                return false;
            }
        }

        if (TextUtils.equals(text, textKey.text) && length == textKey.length) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The index stays out of the hash because equals can ignore it, and keys that may compare
        // equal must hash the same.
        return HashUtils.hash(
            text,
            length
        );
    }
}
