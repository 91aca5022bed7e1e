/*
 * Single-method callback that receives one int through onInitiallyRendered.
 */
package unnamed;

public interface InitialRenderListener {
    void onInitiallyRendered(int value);
}
