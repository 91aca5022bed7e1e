/*
 * Empty abstract subclass of BaseHolder that adds no members.
 */
package unnamed;

public abstract class BaseCueHolder extends BaseHolder {
}
