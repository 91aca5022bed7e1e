package unnamed;

import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Designates video quality.
 *
 * <p>Video quality can typically be categorized by the number of 'p' (e.g. 480p). Typically, the
 * higher the 'p' value, the higher the video quality.
 */
public abstract class VideoQuality {

    // These static constants are internally used to determine if we support some video qualities or
    // not.
    public static final VideoQuality SD =
            Quality2.of(4, "SD", Collections.unmodifiableList(
                    Arrays.asList(new Size(720, 480), new Size(640, 480))));
    /**
     * SD is the only constant that lists more than one size.
     */
    public static final VideoQuality HD = Quality2.of(5, "HD", Collections.singletonList(new Size(1280, 720)));
    public static final VideoQuality FHD =
            Quality2.of(6, "FHD", Collections.singletonList(new Size(1920, 1080)));
    public static final VideoQuality UHD =
            Quality2.of(8, "UHD", Collections.singletonList(new Size(3840, 2160)));
    /**
     * LOWEST and HIGHEST carry no sizes of their own.
     */
    public static final VideoQuality LOWEST =
            Quality2.of(0, "LOWEST", Collections.<Size>emptyList());
    public static final VideoQuality HIGHEST =
            Quality2.of(1, "HIGHEST", Collections.<Size>emptyList());


    /**
     * NONE is left out of supportedQualities, so isSupported(NONE) is false.
     */
    public static final VideoQuality NONE =
            Quality2.of(-1, "NONE", Collections.<Size>emptyList());


    public static final Set<VideoQuality> supportedQualities;

    /**
     * Holds only the four sized qualities, highest first. LOWEST, HIGHEST and NONE are not in it.
     */
    public static final List<VideoQuality> qualityOrder;

    private VideoQuality() {}

    @SuppressWarnings("unused")
    public abstract static class Quality2 extends VideoQuality {

        public Quality2() {
            super();
        }

        public abstract int getValue();
        public abstract String getLabel();
        public abstract List<Size> getSizes();


        public static Quality2 of(int value, String label, List<Size> sizes) {
            return new ConstantQuality(value, label, sizes);
        }
    }

    /**
     * Returns if the quality is supported.
     *
     * @param quality the quality to be checked
     * @return true if it is supported, false otherwise
     */
    public static boolean isSupported(VideoQuality quality) {
        return supportedQualities.contains(quality);
    }

    /**
     * Returns a list of all supported qualities.
     *
     * <p>The list should be in the cascading order: Highest quality is at first
     *
     * @return a list of supported qualities
     */
    public static List<VideoQuality> getQualitiesDescending() {
        // Returns a new ArrayList because qualityOrder is a fixed-size Arrays.asList view, and
        // callers may then change the copy.
        return new ArrayList<>(qualityOrder);
    }

    static {
        // Static initializers run in textual order. This block must stay below the constants, or
        // the set and list would hold nulls.
        supportedQualities =
                new HashSet<>(Arrays.asList(LOWEST, HIGHEST, SD, HD, FHD, UHD));
        qualityOrder = Arrays.asList(
                UHD, FHD, HD, SD
        );
    }
}
