/*
 * Receives timestamped, leveled event messages, resets, and exposes a snapshot.
 */
package unnamed;

public interface EventSink {

    void reset();

    void onEvent(long time, EventLog.Level level, String message);

    Snapshot getSnapshot();
}
