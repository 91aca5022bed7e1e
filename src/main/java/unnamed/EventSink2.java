package unnamed;

import android.os.Bundle;

/**
 * Receives one event; the timestamp is taken in milliseconds as the caller gives it.
 */
public interface EventSink2 {
  /** Receives an event with its origin, name, parameters and timestamp. */
  void onEvent(String origin, String name, Bundle params, long timestampInMillis);
}
