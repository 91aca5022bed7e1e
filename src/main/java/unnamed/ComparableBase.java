/*
 * Abstract base that declares raw Comparable and adds no members.
 */
package unnamed;

public abstract class ComparableBase implements Comparable {}
