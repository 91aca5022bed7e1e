/*
 * Presents a fixed enum array as a read-only list. Membership and position tests do not scan the
 * array: they look only at the slot matching the element's ordinal and check that it holds that
 * same constant. Serialization writes an EntriesProxy in place of this object.
 */
package unnamed;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class EnumEntriesList extends BaseList implements EntriesList, Serializable {
    @NotNull
    private final Enum<?>[] entries;

    public EnumEntriesList(@NotNull Enum<?>[] entries) {
        this.entries = entries;
    }

    private final Object writeReplace() {
        return new EntriesProxy(this.entries);
    }

    @Override
    public final boolean contains(Object indexBy) {
        if (!(indexBy instanceof Enum)) {
            return false;
        }
        return contains((Enum) indexBy);
    }

    @Override
    public int getSize() {
        return this.entries.length;
    }

    @Override
    public final int indexOf(Object indexBy) {
        if (!(indexBy instanceof Enum)) {
            return -1;
        }
        return indexOf((Enum) indexBy);
    }

    @Override
    public final int lastIndexOf(Object indexBy) {
        if (!(indexBy instanceof Enum)) {
            return -1;
        }
        return lastIndexOf((Enum) indexBy);
    }

    /**
     * For entries [A, B, C], B has ordinal 1 and entries[1] is B, so B is found. A constant whose
     * ordinal lands on a different constant is rejected by the identity check.
     */
    public boolean contains(@NotNull Enum<?> element) {
        return ((Enum) ArrayUtils.getOrNull(this.entries, element.ordinal())) == element;
    }

    @Override
    @NotNull
    public Enum<?> get(int i) {
        BaseList.Companion.checkIndex(i, this.entries.length);
        return this.entries[i];
    }

    public int indexOf(@NotNull Enum<?> element) {
        int ordinal = element.ordinal();
        if (((Enum) ArrayUtils.getOrNull(this.entries, ordinal)) == element) {
            return ordinal;
        }
        return -1;
    }

    /**
     * Each constant sits only at its ordinal, so the last index equals the first.
     */
    public int lastIndexOf(@NotNull Enum<?> element) {
        return indexOf((Object) element);
    }
}
