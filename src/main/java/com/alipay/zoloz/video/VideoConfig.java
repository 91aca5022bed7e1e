/*
 * Holds recording settings for video capture: by default a 256000 bit rate, 15 fps, rotation 270
 * and a 480x640 frame, with retry off.
 */
package com.alipay.zoloz.video;

public class VideoConfig {
    public boolean isRetry;
    public int videoBitRate;
    public int videoFrameRate;
    public int rotation;
    public int videoWidth;
    public int videoHeight;

    public static final int VIDEO_WIDTH = 480;
    public static final int VIDEO_HEIGHT = 640;

    public VideoConfig() {
        this.isRetry = false;
        this.videoBitRate = 256000;
        this.videoFrameRate = 15;
        this.rotation = 270;
        this.videoWidth = VIDEO_WIDTH;
        this.videoHeight = VIDEO_HEIGHT;
    }

    /**
     * Only retry and bit rate come from the caller; frame rate, rotation and size keep the same
     * defaults as the no-argument constructor.
     */
    public VideoConfig(boolean isRetry, int videoBitRate) {
        this.videoFrameRate = 15;
        this.rotation = 270;
        this.videoWidth = VIDEO_WIDTH;
        this.videoHeight = VIDEO_HEIGHT;
        this.isRetry = isRetry;
        this.videoBitRate = videoBitRate;
    }
}
