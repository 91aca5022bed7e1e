/*
 * Single-method interface that exposes an int size through getSize.
 */
package unnamed;

public interface SizedSource {
    int getSize();
}
