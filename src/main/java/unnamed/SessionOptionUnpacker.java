/*
 * Fills a SessionConfig.Builder from one use case's config. When the config has a default session
 * config, its callbacks, template type and implementation options are copied in as the base.
 * Preview configs also receive preview sizing. A helper built from the config then adds the final
 * template type, wrapped callbacks, stabilization modes and session and timestamp options on top.
 * The shared INSTANCE keeps no state between calls.
 */
package unnamed;

import android.util.Size;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.PreviewConfig;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseConfig;

public final class SessionOptionUnpacker implements SessionConfig.OptionUnpacker {

    public static final SessionOptionUnpacker INSTANCE = new SessionOptionUnpacker();

    @Override
    public void unpack(Size surfaceResolution,
                       UseCaseConfig<?> config,
                       SessionConfig.Builder sessionConfigBuilder) {
        // Null is passed as the default, so a config without a session config yields null and the
        // fallbacks below stay in effect.
        SessionConfig currentSessionConfig = config.getDefaultSessionConfig(null);

        // Fallbacks: an empty option bundle and the template type of an empty default session
        // config.
        Config templateConfig = OptionsBundle.emptyBundle();
        int templateType = SessionConfig.defaultEmptySessionConfig().getTemplateType();
        if (currentSessionConfig != null) {
            templateType = currentSessionConfig.getTemplateType();
            // Copies the callbacks from current UseCase's SessionConfig.
            sessionConfigBuilder.addAllDeviceStateCallbacks(currentSessionConfig.getDeviceStateCallbacks());
            sessionConfigBuilder.addAllSessionStateCallbacks(currentSessionConfig.getSessionStateCallbacks());
            sessionConfigBuilder.addAllRepeatingCameraCaptureCallbacks(
                    currentSessionConfig.getRepeatingCameraCaptureCallbacks());
            templateConfig = currentSessionConfig.getImplementationOptions();
        }
        // The base options are set before the additions at the end, so those additions are layered
        // on top of this base.
        sessionConfigBuilder.setImplementationOptions(templateConfig);

        if (config instanceof PreviewConfig) {
            PreviewSizeHelper.configure(surfaceResolution, sessionConfigBuilder);

        }

        CameraConfigHelper configHelper = new CameraConfigHelper(config);
        // The template type resolved above is passed to the helper lookup as its fallback.
        sessionConfigBuilder.setTemplateType(configHelper.getTemplateType(templateType));
        sessionConfigBuilder.addDeviceStateCallback(
                configHelper.wrapDeviceStateCallback(DeviceStateCallbacks.create()));
        sessionConfigBuilder.addSessionStateCallback(
                configHelper.wrapSessionStateCallback(SessionStateCallbacks.create()));
        sessionConfigBuilder.addCameraCaptureCallback(
                CameraCaptureCallbacks.wrap(configHelper.wrapCameraCaptureCallback(CaptureCallbackFactory.create())));
        sessionConfigBuilder.setVideoStabilization(config.getVideoStabilizationMode());
        sessionConfigBuilder.setPreviewStabilization(config.getPreviewStabilizationMode());

        MutableOptionsBundle mutableOptionsBundle = MutableOptionsBundle.create();
        // The helper lookups receive fallbacks of null for the session option and -1 for the
        // timestamp.
        mutableOptionsBundle.insertOption(
                CameraConfigHelper.sessionOption, configHelper.getSessionOption(null));

        mutableOptionsBundle.insertOption(
                CameraConfigHelper.timestampOption, configHelper.getTimestamp(-1L)
        );
        sessionConfigBuilder.addImplementationOptions(mutableOptionsBundle);
        // The helper's own implementation options are added last of all.
        sessionConfigBuilder.addImplementationOptions(configHelper.getImplementationOptions());
    }
}
