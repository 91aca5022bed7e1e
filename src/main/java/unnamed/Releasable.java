/*
 * Interface with one no-argument method, onRelease, returning nothing.
 */
package unnamed;

public interface Releasable {

    void onRelease();

}
