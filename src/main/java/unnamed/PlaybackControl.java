/*
 * Declares position, seek, delay, start, pause and stop operations for a playback controller.
 */
package unnamed;

public interface PlaybackControl {

        void setPosition(long start);

        void seekTo(long millis);

        void start();

        void pause();

        void setDelay(long millis);

        void onStop();
}
