/*
 * Describes a camera capture session: submitting single and burst requests, stopping repeats,
 * aborting, closing, and exposing state, device, callback and a release future. SessionFactory
 * bundles the executors, handler, session config and two quirk sets, and each createSession call
 * turns them into a new SessionOpener that builds session configurations, opens sessions and
 * issues bursts. SessionCallback carries lifecycle events back to callers.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.view.Surface;

import androidx.camera.camera2.internal.compat.params.SessionConfigurationCompat;
import androidx.camera.core.impl.Quirks;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public interface CaptureSession {
  int captureBurst(List captureRequests,
      CameraCaptureSession.CaptureCallback listener) throws CameraAccessException;

  int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback listener)
          throws CameraAccessException;

  void cancel();

  SessionState getSessionState();

  void close();

  void setCaptureMode(int mode);

  CameraDevice getCameraDevice();

  SessionCallback getCallback();

  CaptureFuture getReleaseFuture();

  void stopRepeating() throws CameraAccessException;

  void abortCaptures() throws CameraAccessException;

  /**
   * Holds the shared dependencies once, so every opener created by this factory gets the same
   * executors, handler, config and quirks.
   */
  class SessionFactory {
    public final Executor executor;
    public final ScheduledExecutorService scheduledExecutor;
    public final Handler handler;
    public final SessionConfig sessionConfig;
    public final Quirks quirks;
    public final Quirks extraQuirks;

    public SessionFactory(Executor executor, ScheduledExecutorService scheduledExecutor, Handler handler,
            SessionConfig sessionConfig, Quirks quirks, Quirks extraQuirks) {
      this.executor = executor;
      this.scheduledExecutor = scheduledExecutor;
      this.handler = handler;
      this.sessionConfig = sessionConfig;
      this.quirks = quirks;
      this.extraQuirks = extraQuirks;
    }

    public SessionOpener createSession() {
      // The SessionOpenerImpl constructor takes the quirks first and the executors and handler
      // last, a different order from this factory's constructor, so check positions when editing
      // either.
      return new SessionOpenerImpl(this.quirks, this.extraQuirks, this.sessionConfig, executor, this.scheduledExecutor,
              this.handler);
    }
  }

  interface SessionOpener {

    SessionConfigurationCompat createSessionConfig(
            int sessionType, List outputs, CaptureSession.SessionCallback callback);

    CaptureFuture issueCaptureBurst(List requests, long timeout);

    CaptureFuture openSession(CameraDevice device, SessionConfigurationCompat config, List surfaces);

    boolean stop();

    Executor getExecutor();
  }

  /**
   * The created, idle, busy and surface-prepared hooks default to doing nothing; subclasses must
   * implement the configure-failed, configured, session-ended and closed ones.
   */
  abstract class SessionCallback {
    public void onCreated(CaptureSession session) {
    }

    public void onIdle(CaptureSession session) {
    }

    public void onBusy(CaptureSession session) {
    }

    public void onSurfacePrepared(CaptureSession session, Surface surface) {
    }

    public abstract void onConfigureFailed(CaptureSession session);

    public abstract void onConfigured(CaptureSession session);

    public abstract void onSessionEnded(CaptureSession session);

    public abstract void onClosed(CaptureSession session);
  }
}
