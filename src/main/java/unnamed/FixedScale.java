/*
 * Scale strategy that yields one fixed factor whatever the source and destination sizes are, with
 * equality based on that factor.
 */
package unnamed;

public final class FixedScale implements ScaleStrategy {
  public final float value;

  public FixedScale(float value) {
    this.value = value;
  }

  @Override
  public long computeScale(long srcSize, long dstSize) {
    // Both sizes are ignored, and the single value is passed to FloatPacker.pack twice.
    float f = this.value;
    return FloatPacker.pack(f, f);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FixedScale)) return false;
    FixedScale other = (FixedScale) o;
    // Float.compare makes NaN equal itself and tells 0.0 apart from -0.0.
    return Float.compare(this.value, other.value) == 0;
  }

  @Override
  public int hashCode() {
    return Float.hashCode(this.value);
  }

  @Override
  public String toString() {
    return "FixedScale(value=" + this.value + ")";
  }
}
