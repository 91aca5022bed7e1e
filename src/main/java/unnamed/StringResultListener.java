/*
 * Callback interface whose single method receives one string result.
 */
package unnamed;

public interface StringResultListener {
    void onResult(String result);
}
