/*
 * Interface with a single getSar method that returns a float.
 */
package unnamed;

public interface HasSampleAspectRatio {

    float getSar();

}
