package unnamed;

/**
 * A child measured once against packed constraints, producing its Placeable.
 */
public interface MeasureChildPolicy extends IntrinsicMeasurable {
    Placeable measure(long constraints);
}
