/*
 * Tests whether two objects share exactly the same runtime class; an instance of a subclass counts
 * as different.
 */
package unnamed;

public abstract class ClassUtils {

  public static final boolean haveSameClass(Object a, Object b) {
    return a.getClass() == b.getClass();
  }

}
