/*
 * Immutable holder for two ints and a MutableItemList, with $stable copied from MutableItemList.
 */
package unnamed;

public final class ValueHolder2 {
    public static final int $stable = MutableItemList.$stable;

    public final int kind;

    public final MutableItemList second;

    public final int first;

    /**
     * The argument order is first, kind, second, which differs from the order the fields are
     * declared in.
     */
    public ValueHolder2(int first, int kind, MutableItemList second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    public final int getKind() {
        return kind;
    }

    public final MutableItemList getSecond() {
        return second;
    }

    public final int getFirst() {
        return first;
    }
}
