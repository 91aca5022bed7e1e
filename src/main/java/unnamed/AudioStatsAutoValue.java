/*
 * Immutable value holding an audio state code, an amplitude and an optional error cause, returned
 * through the AudioStats accessors b(), a() and c(). equals and hashCode use the same three
 * values, so an instance equals any AudioStats whose accessors return matching values, and equal
 * objects hash alike.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.camera.video.AudioStats;

public final class AudioStatsAutoValue extends AudioStats {
  public final int audioState;
  public final double audioAmplitude;
  @Nullable
  public final Throwable errorCause;

  public AudioStatsAutoValue(int audioState, double audioAmplitude, @Nullable Throwable errorCause) {
    this.audioState = audioState;
    this.audioAmplitude = audioAmplitude;
    this.errorCause = errorCause;
  }

  @Override
  public double a() {
    return audioAmplitude;
  }

  @Override
  public int b() {
    return audioState;
  }

  @Nullable
  @Override
  public Throwable c() {
    return errorCause;
  }

  @Override
  public String toString() {
    return "AudioStats{"
        + "audioState=" + audioState + ", "
        + "audioAmplitudeInternal=" + audioAmplitude + ", "
        + "errorCause=" + errorCause
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AudioStats) {
      AudioStats that = (AudioStats) o;
      // Amplitudes are compared by bit pattern, so NaN equals NaN while 0.0 and -0.0 differ; a
      // null cause matches only a null cause.
      return this.audioState == that.b()
          && Double.doubleToLongBits(this.audioAmplitude) == Double.doubleToLongBits(that.a())
          && (this.errorCause == null ? that.c() == null : this.errorCause.equals(that.c()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and multiplies by 1000003 before xoring in each field; with audioState 1 the
    // first steps give 1000003, then 1000002.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.audioState;
    h$ *= 1000003;
    // Folds the 64-bit pattern by xoring its high half into itself; the compound assignment keeps
    // the low 32 bits, so an amplitude of 0.0 contributes 0.
    h$ ^= (Double.doubleToLongBits(this.audioAmplitude) >>> 32) ^ Double.doubleToLongBits(this.audioAmplitude);
    h$ *= 1000003;
    h$ ^= (errorCause == null) ? 0 : this.errorCause.hashCode();
    return h$;
  }
}
