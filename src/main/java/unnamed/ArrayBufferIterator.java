package unnamed;

public final class ArrayBufferIterator extends ArrayIteratorBase2 {

  @Override
  public Object next() {
    Checks.checkAvailable(getLimit());

    // Advance by two slots and return the second one.
    setPosition(getPosition() + 2);
    // Position ends one past the returned slot; for example, from 0 it moves to 2 and returns
    // index 1.
    return getBuffer()[getPosition() - 1];
  }
}
