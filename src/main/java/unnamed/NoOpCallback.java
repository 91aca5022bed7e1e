/*
 * Listener that does nothing: reset and handle ignore their calls, and getName returns null.
 */
package unnamed;

public class NoOpCallback implements Listener {
    @Override
    public void reset() {
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void handle(CallbackEvent it) {
    }
}
