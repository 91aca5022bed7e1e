/*
 * Abstract base for Keyed types; it adds only an empty public constructor.
 */
package unnamed;

public abstract class AbstractKeyed implements Keyed {
  public AbstractKeyed() {}

}
