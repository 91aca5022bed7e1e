/*
 * Immutable value pairing a non-null VideoQuality with an aspect-ratio int, equal to any
 * AbstractQualityRatio with the same two values.
 */
package unnamed;

public final class QualityRatio extends QualityResolutionTable.AbstractQualityRatio {
    public final int aspectRatio;
    public final VideoQuality quality;

    public QualityRatio(VideoQuality videoQuality, int i) {
        if (videoQuality != null) {
            this.quality = videoQuality;
            this.aspectRatio = i;
        } else {
            // Rejecting null here lets equals and hashCode call quality methods without checks.
            throw new NullPointerException("Null quality");
        }
    }

    @Override
    public int getAspectRatio() {
        return this.aspectRatio;
    }

    @Override
    public VideoQuality getQuality() {
        return this.quality;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparison goes through the abstract type's getters, so instances of other subclasses
        // with equal values compare equal.
        if (!(obj instanceof QualityResolutionTable.AbstractQualityRatio)) {
            return false;
        }
        QualityResolutionTable.AbstractQualityRatio other = (QualityResolutionTable.AbstractQualityRatio) obj;
        return this.quality.equals(other.getQuality()) && this.aspectRatio == other.getAspectRatio();
    }

    @Override
    public int hashCode() {
        // For example, a quality hash of 0 gives 1000003 * 1000003, which wraps to -721379959 in
        // int arithmetic, and XOR with ratio 1 then yields -721379960.
        return ((this.quality.hashCode() ^ 1000003) * 1000003) ^ this.aspectRatio;
    }

    @Override
    public String toString() {
        return "QualityRatio{quality=" + this.quality + ", aspectRatio=" + this.aspectRatio + "}";
    }
}
