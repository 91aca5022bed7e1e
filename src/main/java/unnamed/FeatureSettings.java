/*
 * Immutable value object holding four camera feature settings behind the CameraFeatures.Settings
 * getters. equals accepts any Settings implementation and compares through its getters, so an
 * instance can equal another implementation that carries the same four values.
 */
package unnamed;

public final class FeatureSettings extends CameraFeatures.Settings {

    public final int cameraMode;

    public final int requiredMaxBitDepth;

    public final boolean previewStabilizationOn;

    public final boolean ultraHdrOn;

    public FeatureSettings(int cameraMode, int requiredMaxBitDepth, boolean previewStabilizationOn, boolean ultraHdrOn) {
        this.cameraMode = cameraMode;
        this.requiredMaxBitDepth = requiredMaxBitDepth;
        this.previewStabilizationOn = previewStabilizationOn;
        this.ultraHdrOn = ultraHdrOn;
    }

    @Override
    public int getCameraMode() {
        return this.cameraMode;
    }

    @Override
    public int getRequiredMaxBitDepth() {
        return this.requiredMaxBitDepth;
    }

    @Override
    public boolean isPreviewStabilizationOn() {
        return this.previewStabilizationOn;
    }

    @Override
    public boolean isUltraHdrOn() {
        return this.ultraHdrOn;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CameraFeatures.Settings) {
            CameraFeatures.Settings other = (CameraFeatures.Settings) obj;
            return this.cameraMode == other.getCameraMode() && this.requiredMaxBitDepth == other.getRequiredMaxBitDepth() && this.previewStabilizationOn == other.isPreviewStabilizationOn() && this.ultraHdrOn == other.isUltraHdrOn();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is XORed into a running value that is then multiplied by 1000003, and int
        // overflow wraps silently. Booleans map to 1231 for true and 1237 for false, so two
        // FeatureSettings that are equal on the four fields always hash the same.
        return ((((((this.cameraMode ^ 1000003) * 1000003) ^ this.requiredMaxBitDepth) * 1000003) ^ (this.previewStabilizationOn ? 1231 : 1237)) * 1000003) ^ (this.ultraHdrOn ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "FeatureSettings{cameraMode=" + this.cameraMode + ", requiredMaxBitDepth=" + this.requiredMaxBitDepth + ", previewStabilizationOn=" + this.previewStabilizationOn + ", ultraHdrOn=" + this.ultraHdrOn + "}";
    }
}
