/*
 * An empty abstract base type that holds no state or behavior.
 */
package unnamed;

public abstract class BaseHolder {
}
