/*
 * A value holder that also exposes a float dimension value.
 */
package unnamed;

public interface DimensionSource extends ValueHolder {
    float getDimensionValue();
}
