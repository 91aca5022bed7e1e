/*
 * One method turns a mediaItem into an object from ExoPlayer's drm package.
 */
package unnamed;

public interface DrmProvider {
    com.google.android.exoplayer2.drm.d createDrmSessionManager(com.google.android.exoplayer2.l mediaItem);
}
