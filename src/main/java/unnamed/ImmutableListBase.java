/*
 * Shared base for read-only lists that builds iteration, membership and sub-list views from
 * listIterator(int) and indexOf.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

public abstract class ImmutableListBase extends AbstractListBase implements ImmutableList {
  /** Defers to {@link #listIterator()}. */
  @Override
  public Iterator iterator() {
    // Both iterator forms end in listIterator(0).
    return this.listIterator();
  }

  /** Defers to {@link #listIterator(int)} starting at index 0. */
  @Override
  public ListIterator listIterator() {
    return listIterator(0);
  }

  @Override
  public boolean contains(Object object) {
    return indexOf(object) != -1;
  }

  @Override
  public boolean containsAll(Collection targets) {
    // An empty target collection is trivially contained; otherwise the loop stops at the first
    // target whose indexOf is -1.
    if (targets.isEmpty()) {
      return true;
    }
    for (Object target : targets) {
      if (!contains(target)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public ImmutableList addAllElements(Collection newElements) {
    ImmutableList.Builder builder = builder();
    builder.addAll(newElements);
    return builder.build();
  }

  @Override
  public ReadOnlyList subList(int fromIndex, int toIndex) {
    // Bounds handling and building the view are left to SubList.create.
    return SubList.create(this, fromIndex, toIndex);
  }
}
