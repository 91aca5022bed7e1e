/*
 * Contract for a connection that sends Message2 objects, reports its state and manages
 * PlaybackListener registrations.
 */
package unnamed;

public interface ConnectionController {
    void addListener(PlaybackListener listener);

    void send(Message2 message);

    void removeListener(PlaybackListener listener);

    boolean isConnected();
}
