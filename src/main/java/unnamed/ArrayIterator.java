package unnamed;

/**
 * Iterator that returns every second element of the backing array.
 */
public final class ArrayIterator extends ArrayIteratorBase2 {
  @Override
  public Object next() {
    // Throws when no element remains, before the index moves.
    Checks.requireElement(hasElement());
    // Starting at 0, successive calls return elements 0, 2 and 4.
    setIndex(getIndex() + 2);
    return getArray()[getIndex() - 2];
  }
}
