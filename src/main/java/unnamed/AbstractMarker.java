/*
 * Empty abstract class with no members; only its subclasses can be instantiated.
 */
package unnamed;

public abstract class AbstractMarker {
}
