/*
 * Callback that receives a single float offset through onOffset.
 */
package unnamed;

public interface ProgressListener {
    void onOffset(float offset);
}
