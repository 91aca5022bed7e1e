/*
 * Collects chars in a growable array whose passed-in chars all count as already filled, so appends
 * go after them; toCharArray returns a copy cut to the filled length.
 */
package unnamed;

import java.util.Arrays;

public final class CharArrayBuilder extends AbstractCharBuilder {
    public char[] buffer;
    public int size;

    public CharArrayBuilder(char[] initial) {
        this.buffer = initial;
        this.size = initial.length;
        ensureCapacity(10);
    }

    @Override // unnamed.AbstractCharBuilder
    public void ensureCapacity(int requiredCapacity) {
        char[] current = this.buffer;
        if (current.length < requiredCapacity) {
            // Grows to whichever is larger, the request or double the old length: a length of 6
            // asked for 7 becomes 12, and a length of 3 asked for 10 becomes 10.
            this.buffer = Arrays.copyOf(current, kotlin.ranges.RangesKt.coerceAtLeast(requiredCapacity, current.length * 2));
        }
    }

    @Override
    public int size() {
        return this.size;
    }

    public final void append(char c) {
        AbstractCharBuilder.ensureCapacityDefault$default(this, 0, 1, null);
        char[] current = this.buffer;
        int size = size();
        this.size = size + 1;
        current[size] = c;
    }

    @Override
    public char[] toCharArray() {
        return Arrays.copyOf(this.buffer, size());
    }
}
