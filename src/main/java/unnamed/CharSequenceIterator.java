/*
 * Walks the characters of a CharSequence from start (inclusive) to end (exclusive) as a
 * java.text.CharacterIterator. One mutable position is moved by every navigation method and read
 * by current; it ranges over start..end, and end means past the last character, where DONE is
 * returned.
 */
package unnamed;

import java.text.CharacterIterator;

/** A {@link CharacterIterator} based on a {@link CharSequence}. */
public final class CharSequenceIterator implements CharacterIterator {

    public final CharSequence text;
    public final int start;
    public final int end;

    public int position;

    public CharSequenceIterator(CharSequence text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
        position = start;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    @Override
    public char current() {
        return position == end ? DONE : text.charAt(position);
    }

    @Override
    public char first() {
        position = start;
        return current();
    }

    @Override
    public int getBeginIndex() {
        return start;
    }

    @Override
    public int getEndIndex() {
        return end;
    }

    @Override
    public int getIndex() {
        return position;
    }

    @Override
    public char last() {
        // An empty range leaves position at end, the same state next reaches past the last
        // character.
        if (start == end) {
            position = end;
            return DONE;
        }
        position = end - 1;
        return text.charAt(position);
    }

    @Override
    public char next() {
        position++;
        if (position >= end) {
            position = end;
            return DONE;
        }
        return text.charAt(position);
    }

    @Override
    public char previous() {
        // At start this returns DONE without moving, whereas next clamps at end.
        if (position <= start) {
            return DONE;
        }
        position--;
        return text.charAt(position);
    }

    @Override
    public char setIndex(int position) {
        // end itself is accepted and yields DONE, e.g. start 2 and end 5: setIndex(5) returns DONE
        // while 6 throws.
        if (position > end || start > position) {
            throw new IllegalArgumentException("invalid position");
        }
        this.position = position;
        return current();
    }
}
