/*
 * Empty abstract base class with no fields, methods or behavior.
 */
package unnamed;

public abstract class AbstractPlaceholder4 {
}
