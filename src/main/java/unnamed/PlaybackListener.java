/*
 * Callbacks for playback completion and stop, errors with a PlaybackError and cause, messages,
 * warnings and typed string events.
 */
package unnamed;

public interface PlaybackListener {
    void onComplete();

    void onError(PlaybackError error, Throwable throwable);

    void onMessage(String message);

    void onWarning(String warning);

    void onStop();

    void onEvent(String type, String data);
}
