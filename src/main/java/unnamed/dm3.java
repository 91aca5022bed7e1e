/*
 * Immutable collection of exactly one non-null element. Size, membership, hashing, copying and
 * iteration all come straight from that element.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import javax.annotation.CheckForNull;

public final class dm3 extends com.google.common.collect.w {
    final transient Object element;

    public dm3(Object element) {
        this.element = Objects2.checkNotNull(element);
    }

    @Override
    public ReadOnlyIterator iterator() {
        return IteratorUtil.singletonIterator(this.element);
    }

    @Override
    public ImmutableList asList() {
        return ImmutableList.of(this.element);
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public String toString() {
        String elementToString = this.element.toString();
        // For an element whose toString is "ab", the capacity is 4, exactly enough for "[ab]".
        int i = String.valueOf(elementToString).length() + 2;
        StringBuilder sb = new StringBuilder(i);
        sb.append('[');
        sb.append(elementToString);
        sb.append(']');
        return sb.toString();
    }

    @Override
    public boolean contains(@CheckForNull Object target) {
        // Membership uses the element's equals, so contains is true only for a target equal to
        // that element.
        return this.element.equals(target);
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        // Fills one slot and returns the next free index: offset 3 writes dst[3] and returns 4.
        dst[offset] = this.element;
        return offset + 1;
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }
}
