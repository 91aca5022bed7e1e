/*
 * Empty abstract base class with no members, so subclasses gain nothing beyond Object.
 */
package unnamed;

public abstract class BaseMarker2 {}
