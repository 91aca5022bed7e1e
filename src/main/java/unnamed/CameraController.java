package unnamed;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

import cn.com.torrovo.common.view.camera.MaskSurfaceView;

/**
 * The one camera that a MaskSurfaceView previews: opened on the view's surface with the preview size closest to
 * that surface, and released when the surface goes.
 */
public final class CameraController {
    private static final CameraController INSTANCE = new CameraController();

    private Camera camera;
    private MaskSurfaceView maskSurfaceView;

    private CameraController() {
    }

    public static CameraController getInstance() {
        return INSTANCE;
    }

    public void setMaskSurfaceView(MaskSurfaceView maskSurfaceView) {
        this.maskSurfaceView = maskSurfaceView;
    }

    /** (Re)opens the back camera on the holder; a camera that can't be opened leaves the preview empty. */
    public void openCamera(SurfaceHolder holder, int format, int surfaceWidth, int surfaceHeight, int screenWidth, int screenHeight) {
        closeCamera();
        try {
            camera = Camera.open();
            if (camera == null) return;
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size best = closest(parameters.getSupportedPreviewSizes(), surfaceWidth, surfaceHeight);
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
                camera.setParameters(parameters);
            }
            // The preview is portrait while the sensor is landscape.
            camera.setDisplayOrientation(screenHeight > screenWidth ? 90 : 0);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            closeCamera();
        }
    }

    public void closeCamera() {
        if (camera == null) return;
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /** The size whose area is nearest the surface's (sensor sizes are landscape, so the sides are compared crosswise). */
    private static Camera.Size closest(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null) return null;
        Camera.Size best = null;
        long target = (long) width * height;
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs((long) size.width * size.height - target) < Math.abs((long) best.width * best.height - target)) {
                best = size;
            }
        }
        return best;
    }
}
