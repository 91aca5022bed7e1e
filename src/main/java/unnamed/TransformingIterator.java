/*
 * Lazily maps each element of the delegate through transform; hasNext and remove go straight to
 * the delegate.
 */
package unnamed;

import java.util.Iterator;

/**
 * An iterator that transforms a backing iterator.
 */
public abstract class TransformingIterator<F, T>
    implements Iterator<T> {
  public final Iterator<? extends F> delegate;

  public TransformingIterator(Iterator<? extends F> delegate) {
    this.delegate = Objects2.checkNotNull(delegate);
  }

  public abstract T transform(F from);

  @Override
  public final boolean hasNext() {
    return delegate.hasNext();
  }

  @Override
  public final T next() {
    return transform(delegate.next());
  }

  @Override
  public final void remove() {
    // Removes from the backing source under the delegate's own remove rules.
    delegate.remove();
  }
}
