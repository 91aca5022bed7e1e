/*
 * WeakReference base whose only constructor passes a null referent, so get() returns null from the
 * start.
 */
package unnamed;

import java.lang.ref.WeakReference;

public abstract class NullWeakReference extends WeakReference<Object> {
   protected NullWeakReference() {
      super(null);
   }

}
