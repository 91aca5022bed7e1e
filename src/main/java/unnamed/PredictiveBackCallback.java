/*
 * Receiver for a back gesture's start, progress, cancellation and final invocation events.
 */
package unnamed;

import androidx.activity.BackEventCompat;

public interface PredictiveBackCallback {

  void startBackProgress(BackEventCompat backEvent);

  void updateBackProgress(BackEventCompat backEvent);

  void cancelBackProgress();

  void handleBackInvoked();
}
