/*
 * Empty abstract base class; it declares nothing except a public no-argument constructor.
 */
package unnamed;

public abstract class AbstractBaseMarker {
    public AbstractBaseMarker() {
    }
}
