/*
 * A one-argument function that reports whether its argument is in the wrapped collection;
 * removeAllElements uses it to choose which elements to drop.
 */
package unnamed;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ContainsPredicate extends LambdaBase implements Function1 {
   final Collection<Object> elements;

   public ContainsPredicate(Collection<Object> elements) {
      super(1);
      this.elements = elements;
   }

   @Override
   @NotNull
   public final Boolean invoke(Object o) {
      return this.elements.contains(o);
   }
}
