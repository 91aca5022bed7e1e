package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tracks requests and pauses, restarts or clears them.
 */
public class RequestTracker {
  /**
   * Requests are held weakly, so one dropped elsewhere leaves this set. pausedRequests holds
   * strong references until the request is resumed or cleared.
   */
  public final Set allRequests = Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
  public final Set pausedRequests = new HashSet<>();
  public boolean isPaused;

  /**
   * Starts tracking the given request.
   */
  public void runRequest(@NonNull Request request) {
    allRequests.add(request);
    if (!isPaused) {
      // While paused, a new request is cleared and parked instead of begun, so resumeRequests
      // starts it later.
      request.begin();
    } else {
      request.clear();
      pausedRequests.add(request);
    }
  }

  /**
   * Pauses tracking and clears requests that are running or complete.
   */
  public void pauseRequests() {
    isPaused = true;
    for (Request request : (List<Request>) ObjectUtils.copyOf(allRequests)) {
      // Completed requests are cleared too, so resuming starts them again instead of keeping
      // finished results.
      if (request.isRunning() || request.isComplete()) {
        request.clear();
        pausedRequests.add(request);
      }
    }
  }

  /**
   * Pauses tracking and pauses requests that are running.
   */
  public void pauseRunningRequests() {
    isPaused = true;
    for (Request request : (List<Request>) ObjectUtils.copyOf(allRequests)) {
      if (request.isRunning()) {
        // Unlike pauseRequests, running requests are paused rather than cleared, and complete ones
        // are left as they are.
        request.pause();
        pausedRequests.add(request);
      }
    }
  }

  /**
   * Restarts requests that are neither complete nor cleared.
   */
  public void restartRequests() {
    for (Request request : (List<Request>) ObjectUtils.copyOf(allRequests)) {
      if (!request.isComplete() && !request.isCleared()) {
        // Cleared before begin so a running request starts over instead of continuing.
        request.clear();
        if (!isPaused) {
          request.begin();
        } else {
          pausedRequests.add(request);
        }
      }
    }
  }

  /**
   * Begins all requests that are neither complete nor running.
   */
  public void resumeRequests() {
    isPaused = false;
    for (Request request : (List<Request>) ObjectUtils.copyOf(allRequests)) {
      // Cleared requests qualify here, since they are neither running nor complete.
      if (!request.isComplete() && !request.isRunning()) {
        request.begin();
      }
    }
    pausedRequests.clear();
  }

  /**
   * Clears all tracked requests.
   */
  public void clearRequests() {
    for (Request request : (List<Request>) ObjectUtils.copyOf(allRequests)) {
      clearRequest(request);
    }
    pausedRequests.clear();
  }

  /**
   * Stops tracking the given request and clears it if it was tracked.
   *
   * @param request The request.
   * @return Returns `true` if the request was null or was removed from a set
   */
  @SuppressWarnings("UnusedReturnValue")
  public boolean clearRequest(@Nullable Request request) {
    if (request == null) {
      return true;
    }
    boolean isOwnedByUs = allRequests.remove(request);
    // Avoid short circuiting.
    isOwnedByUs = pausedRequests.remove(request) || isOwnedByUs;
    if (isOwnedByUs) {
      request.clear();
    }
    return isOwnedByUs;
  }

  @Override
  public String toString() {
    return super.toString() + "{numRequests=" + allRequests.size() + ", isPaused=" + isPaused + "}";
  }
}
