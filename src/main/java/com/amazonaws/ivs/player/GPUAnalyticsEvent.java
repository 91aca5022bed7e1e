/*
 * Builds analytics records describing the GPU hardware, engine initialization timing, GL and EGL
 * errors, and per-stage frame-processing status. The abstract base copies identity fields from a
 * HardwareInfo, and each nested subclass adds its own payload. Init and status events are built
 * only through the static create methods, because their constructors are private.
 * Performance.Snapshot values supply the sample counts and times, and the error factories reduce a
 * GLError or an EGLException to a message and a single integer code.
 */
package com.amazonaws.ivs.player;

import android.text.TextUtils;

abstract class GPUAnalyticsEvent {
    final String gpuName;
    final String gpuArchitecture;
    final String gpuVendor;

    public static final class GPUInitAnalyticsEvent extends GPUAnalyticsEvent {
        final String gpuFeatures;
        final long cpuCoreCount;
        final long totalRam;
        final float timeInit;
        final String gpuConfig;


        private GPUInitAnalyticsEvent(HardwareInfo hardwareInfo, Performance.Snapshot engineInitTime, String config) {
            super(hardwareInfo);
            cpuCoreCount = hardwareInfo.getTotalCoreCount();
            // Joins the GPU extension list into one comma-separated string, so ["a","b"] becomes
            // "a,b".
            gpuFeatures = TextUtils.join(",", hardwareInfo.getGPUExtensions());
            totalRam = hardwareInfo.getTotalMemory();
            // Only the snapshot's time is kept; its sample count is not used for init events.
            timeInit = engineInitTime.time();
            gpuConfig = config;
        }
    }

    public static final class GPUErrorAnalyticsEvent extends GPUAnalyticsEvent {
        final String errorMessage;
        final String errorSource;
        final int errorCode;

        public GPUErrorAnalyticsEvent(HardwareInfo hardwareInfo, String message, int code) {
            super(hardwareInfo);
            errorMessage = message;
            errorSource = "";
            errorCode = code;
        }
    }

    public static final class GPUStatusAnalyticsEvent extends GPUAnalyticsEvent {
        final int framesCaptured;
        final float timeCapture;
        final int framesTransformed;
        final float timeTransform;
        final int framesRendered;
        final float timeRender;
        final float timeEndToEnd;

        private GPUStatusAnalyticsEvent(HardwareInfo hardwareInfo, Performance.Snapshot captureSnapshot, Performance.Snapshot transformSnapshot, Performance.Snapshot renderSnapshot) {
            super(hardwareInfo);
            framesCaptured = captureSnapshot.samples();
            timeCapture = captureSnapshot.time();
            framesTransformed = transformSnapshot.samples();
            timeTransform = transformSnapshot.time();
            framesRendered = renderSnapshot.samples();
            timeRender = renderSnapshot.time();
            // The end-to-end time is the plain sum of the three stage times, so 2.0 + 3.5 + 1.5
            // gives 7.0.
            timeEndToEnd = timeCapture + timeTransform + timeRender;
        }
    }

    public GPUAnalyticsEvent(HardwareInfo hardwareInfo) {
        gpuName = hardwareInfo.getGPURenderer();
        gpuArchitecture = hardwareInfo.getGlVersion();
        gpuVendor = hardwareInfo.getGPURenderer();
    }

    public static GPUInitAnalyticsEvent createInitEvent(HardwareInfo hardwareInfo, Performance.Snapshot engineInitTime) {
        return new GPUInitAnalyticsEvent(hardwareInfo, engineInitTime, "");
    }

    public static GPUErrorAnalyticsEvent createErrorEvent(HardwareInfo hardwareInfo, GLError error) {
        // Only the first GL error code is reported, so [5, 7] reports 5, and an empty errorCodes
        // list reports 0.
        int errorCode = 0;
        if(!error.errorCodes.isEmpty()) {
            errorCode = error.errorCodes.get(0);
        }
        return new GPUErrorAnalyticsEvent(hardwareInfo, error.description, errorCode);
    }

    public static GPUErrorAnalyticsEvent createErrorEvent(HardwareInfo hardwareInfo, EGLException error) {
        return new GPUErrorAnalyticsEvent(hardwareInfo, error.message, error.errorCode);
    }

    public static GPUStatusAnalyticsEvent createStatusEvent(HardwareInfo hardwareInfo, Performance.Snapshot captureSnapshot, Performance.Snapshot transformSnapshot, Performance.Snapshot renderSnapshot) {
        return new GPUStatusAnalyticsEvent(hardwareInfo, captureSnapshot, transformSnapshot, renderSnapshot);
    }
}
