/*
 * Wraps a CameraCaptureSession through CameraSessionBase, passing null as the second constructor
 * argument. Burst and repeating requests go to the session's Executor-based methods.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.List;
import java.util.concurrent.Executor;

public class CameraBurstSession extends CameraSessionBase {
    public CameraBurstSession(CameraCaptureSession cameraCaptureSession) {
        super(cameraCaptureSession, null);
    }

    @Override
    public int captureBurst(List requests, Executor executor, CameraCaptureSession.CaptureCallback callback) throws CameraAccessException {
        // Returns the sequence id the session assigns to this burst, and results for every request
        // reach callback on executor.
        return this.captureSession.captureBurstRequests(requests, executor, callback);
    }

    @Override
    public int setRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback) throws CameraAccessException {
        // setSingleRepeatingRequest replaces any repeating request that is already active and
        // returns the new sequence id.
        return this.captureSession.setSingleRepeatingRequest(request, executor, callback);
    }
}
