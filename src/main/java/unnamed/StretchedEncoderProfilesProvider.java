/*
 * Wraps another EncoderProfilesProvider and can replace the video size of its profiles. For a
 * quality, getCachedProfile takes the wrapped profiles and asks the first
 * StretchedVideoResolutionQuirk for an alternative resolution. When it gets one, each video
 * profile is rebuilt at that width and height. Results, null included, are cached per quality, and
 * hasProfile and getAll both read through that cache.
 */
package unnamed;

import android.util.Size;

import androidx.annotation.Nullable;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.EncoderProfilesProxy;
import androidx.camera.core.impl.EncoderProfilesProxy.VideoProfileProxy;
import androidx.camera.core.impl.Quirks;
import androidx.camera.video.internal.compat.quirk.StretchedVideoResolutionQuirk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class StretchedEncoderProfilesProvider implements EncoderProfilesProvider {

    public final EncoderProfilesProvider profilesProvider;
    public final Quirks quirks;
    /**
     * Maps quality to the computed proxy and stores null results too, so each quality is computed
     * at most once.
     */
    public final Map proxyCache = new HashMap<>();

    public StretchedEncoderProfilesProvider(EncoderProfilesProvider encoderProfilesProvider, Quirks quirks) {
        this.profilesProvider = encoderProfilesProvider;
        this.quirks = quirks;
    }

    @Override
    public boolean hasProfile(int quality) {
        if (profilesProvider.hasProfile(quality)) {
            // True only when the wrapped provider has the quality and the computed result is
            // non-null; resizing can turn a present profile into null.
            return getCachedProfile(quality) != null;

        } else {
            return false;
        }
    }

    @Override
    public @Nullable EncoderProfilesProxy getAll(int quality) {
        return getCachedProfile(quality);
    }

    private EncoderProfilesProxy getCachedProfile(int quality) {
        // containsKey, not a null check on get, is what treats a stored null as already computed.
        if (proxyCache.containsKey(quality)) {
            return (EncoderProfilesProxy) proxyCache.get(quality);

        } else {

            EncoderProfilesProxy encoderProfilesProxy = null;
            if (profilesProvider.hasProfile(quality)) {
                // Throws NullPointerException if the wrapped provider reports the quality but
                // getAll returns null.
                encoderProfilesProxy = (EncoderProfilesProxy) Objects.requireNonNull(profilesProvider.getAll(quality));
                Size stretchedSize = getStretchedSize(quality);
                if (stretchedSize != null) {
                    encoderProfilesProxy = resizeProfiles(encoderProfilesProxy, stretchedSize);
                }
            }
            proxyCache.put(quality, encoderProfilesProxy);
            return encoderProfilesProxy;
        }

    }

    @Nullable
    public final EncoderProfilesProxy resizeProfiles(EncoderProfilesProxy encoderProfilesProxy, Size size) {
        ArrayList arrayList = new ArrayList<>();
        Iterator iterator = encoderProfilesProxy.getVideoProfiles().iterator();
        while (iterator.hasNext()) {
            VideoProfileProxy videoProfileProxy = (VideoProfileProxy) iterator.next();
            arrayList.add(resizeVideoProfile(videoProfileProxy, size));
        }

        // An empty video profile list yields null rather than audio-only profiles. For example, a
        // quality with zero video profiles and a quirk size then makes hasProfile return false.
        return arrayList.isEmpty() ? null : EncoderProfilesProxy.ImmutableEncoderProfilesProxy.create(encoderProfilesProxy.getDefaultDurationSeconds(), encoderProfilesProxy.getRecommendedFileFormat(), encoderProfilesProxy.getAudioProfiles(), arrayList);

    }

    public static VideoProfileProxy resizeVideoProfile(VideoProfileProxy videoProfileProxy, Size size) {
        // Codec, media type, bitrate, frame rate, profile, bit depth, chroma subsampling and HDR
        // format are copied. Only width and height change, so the bitrate is not scaled to the new
        // size.
        return VideoProfileProxy.create(videoProfileProxy.getCodec(), videoProfileProxy.getMediaType(), videoProfileProxy.getBitrate(), videoProfileProxy.getFrameRate(), size.getWidth(), size.getHeight(), videoProfileProxy.getProfile(), videoProfileProxy.getBitDepth(), videoProfileProxy.getChromaSubsampling(),videoProfileProxy.getHdrFormat());
    }


    public final Size getStretchedSize(int quality) {
        Iterator it = quirks.getAll(StretchedVideoResolutionQuirk.class).iterator();
        while (it.hasNext()) {
            StretchedVideoResolutionQuirk quirk = (StretchedVideoResolutionQuirk) it.next();
            if (quirk != null) {
                // The first non-null quirk decides the result, even when it returns null, and
                // later quirks are not consulted.
                return quirk.getAlternativeResolution(quality);
            }


        }

        return null;
    }
}
