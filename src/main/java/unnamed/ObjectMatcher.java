/*
 * Abstract matcher that tests an object and returns the Continuation2 items for it.
 */
package unnamed;

public abstract class ObjectMatcher {

    public abstract boolean matches(Object paramObject);

    public abstract Continuation2[] getItems(Object paramObject);

}
