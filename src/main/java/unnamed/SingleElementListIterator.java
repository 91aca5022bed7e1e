/*
 * List iterator over exactly one element: the superclass is given the starting index and size 1.
 * next and previous check the bounds through the superclass, shift the index, and return the same
 * element.
 */
package unnamed;

public final class SingleElementListIterator extends IndexedListIterator {
    public final Object element;

    public SingleElementListIterator(Object element, int index) {
        super(index, 1);
        this.element = element;
    }

    @Override // java.util.ListIterator
    public Object next() {
        checkHasNext();
        setIndex(getIndex() + 1);
        return this.element;
    }

    @Override // java.util.ListIterator
    public Object previous() {
        checkHasPrevious();
        setIndex(getIndex() - 1);
        return this.element;
    }
}
