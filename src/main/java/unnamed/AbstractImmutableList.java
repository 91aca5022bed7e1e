/*
 * Provides the generic operations of a persistent list on top of a few primitives that subclasses
 * supply. Bulk adds go through a mutable builder and are turned into a list with build().
 * Membership and removal by value both rely on indexOf. Both iterator forms end in
 * listIterator(int), and bulk removal wraps the argument in a ContainsPredicate that is passed to
 * removeAllMatching.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractImmutableList extends AbstractReadOnlyList implements PersistentList {
   @Override
   @NotNull
   public PersistentList addAllElements(@NotNull Collection elements) {
      // Elements are appended to the builder in the argument's iteration order, and the returned
      // list comes from build().
      PersistentList.Builder builder = this.builder();
      builder.addAll(elements);
      return builder.build();
   }

   @Override
   public boolean contains(Object element) {
      return this.indexOf(element) != -1;
   }

   @Override
   public boolean containsAll(@NotNull Collection elements) {
      Iterable iterable = (Iterable)elements;
      boolean result;
      // An empty collection is contained trivially, so this returns true without iterating;
      // otherwise the loop stops with false at the first element that indexOf cannot find.
      if (iterable instanceof Collection && ((Collection)iterable).isEmpty()) {
         result = true;
      } else {
         Iterator iterator = iterable.iterator();

         while(true) {
            if (iterator.hasNext()) {
               Object element = iterator.next();
               if (this.contains(element)) {
                  continue;
               }

               result = false;
               break;
            }

            result = true;
            break;
         }
      }

      return result;
   }

   @Override
   @NotNull
   public Iterator iterator() {
      return this.listIterator();
   }

   @Override
   @NotNull
   public ListIterator listIterator() {
      return this.listIterator(0);
   }

   @Override
   @NotNull
   public PersistentList removeElement(Object element) {
      int index = this.indexOf(element);
      // Only the first match found by indexOf is removed; when the element is absent, this same
      // instance is returned.
      return index != -1 ? this.removeAtIndex(index) : this;
   }

   @Override
   @NotNull
   public PersistentList removeAllElements(@NotNull Collection elements) {
      // The predicate answers true for every element that is in the argument collection, so every
      // occurrence of those values is selected, not just the first.
      return this.removeAllMatching(new ContainsPredicate(elements));
   }

   @Override
   @NotNull
   public List subList(int fromIndex, int toIndex) {
      return this.immutableSubList(fromIndex, toIndex);
   }

   @Override
   @NotNull
   public ImmutableList immutableSubList(int fromIndex, int toIndex) {
      return PersistentList.super.immutableSubList(fromIndex, toIndex);
   }
}
