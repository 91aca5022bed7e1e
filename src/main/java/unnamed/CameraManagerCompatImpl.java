/*
 * Wraps the platform CameraManager and converts its failures into CameraAccessExceptionCompat.
 * getCameraCharacteristics and openCamera catch RuntimeException and ask isShutterSoundBug whether
 * to convert it; any other exception propagates unchanged. Availability callbacks go straight to
 * the wrapped manager with the caller's executor.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.concurrent.Executor;

public class CameraManagerCompatImpl extends CameraManagerWrapper {

    public CameraManagerCompatImpl(Context context) {
        super(context, null);
    }

    public static CameraManagerCompatImpl create(Context context) {
        return new CameraManagerCompatImpl(context);
    }

    /**
     * Matches only the exact RuntimeException class, not its subclasses: an IllegalStateException
     * thrown from the same frame returns false. A null or empty stack trace also returns false.
     * Only the top frame's method name is compared.
     */
    public static boolean isShutterSoundCrash(Throwable throwable) {
        if (throwable.getClass().equals(RuntimeException.class)) {
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            if (stackTrace != null && stackTrace.length > 0) {
                return "_enableShutterSound".equals(stackTrace[0].getMethodName());
            }
        }
        return false;
    }

    @Override
    public void registerAvailabilityCallback(Executor executor,
                                             CameraManager.AvailabilityCallback callback) {
        cameraManager.registerAvailabilityCallback(executor, callback);
    }

    @Override
    public CameraCharacteristics getCameraCharacteristics(String cameraId) throws CameraAccessExceptionCompat {
        try {
            // The superclass lookup runs first, and only its runtime failures are inspected.
            return super.getCameraCharacteristics(cameraId);
        } catch (RuntimeException e) {
            // On API 28 a plain RuntimeException from _enableShutterSound becomes a
            // CameraAccessExceptionCompat.
            if (isShutterSoundBug(e)) {
                rethrowAsCameraAccess(e);
            }
            // Reached only when the shutter-sound check is false, because rethrowAsCameraAccess
            // never returns.
            throw e;
        }
    }

    @Override
    public void openCamera(String cameraId,
                           Executor executor,
                           CameraDevice.StateCallback callback) throws CameraAccessExceptionCompat {
        try {
            cameraManager.openCamera(cameraId, executor, callback);
        } catch (CameraAccessException e) {
            // The method declares only the compat exception, so the checked platform exception
            // must be translated here.
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        } catch (IllegalArgumentException | SecurityException e) {
            // Re-thrown unchanged.
            throw e;
        } catch (RuntimeException e) {
            // On API 28 a plain RuntimeException from _enableShutterSound becomes a
            // CameraAccessExceptionCompat.
            if (isShutterSoundBug(e)) {
                rethrowAsCameraAccess(e);
            }
            throw e;
        }

    }

    @Override
    public void unregisterAvailabilityCallback(CameraManager.AvailabilityCallback callback) {
        cameraManager.unregisterAvailabilityCallback(callback);
    }

    /**
     * Both conditions must hold. On any other API level the same stack trace stays a plain
     * RuntimeException.
     */
    public final boolean isShutterSoundBug(Throwable throwable) {
        return Build.VERSION.SDK_INT == 28 && isShutterSoundCrash(throwable);
    }


    /**
     * Always throws and never returns. It wraps the cause with the code 10001 as given.
     */
    public final void rethrowAsCameraAccess(Throwable throwable) throws CameraAccessExceptionCompat {
        throw new CameraAccessExceptionCompat(
                10001,
                throwable);
    }
}
