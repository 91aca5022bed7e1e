/*
 * Measures a box from its constraints alone: each fixed dimension takes its max value and any
 * other dimension becomes 0. The result comes from the scope's layout helper, with
 * BoxMeasureLambda as the placement step.
 */
package unnamed;

import java.util.List;

public final class BoxMeasurePolicy implements LayoutMeasurePolicy {
    public static final BoxMeasurePolicy INSTANCE = new BoxMeasurePolicy();

    public BoxMeasurePolicy() {
    }

    @Override
    public LayoutMeasureResult measure(MeasureScope2 measureScope, List list, long constraints) {
        int width;
        int height;
        // For example, a fixed-width, unbounded-height constraint yields a size of maxWidth by 0,
        // whatever the children would need.
        if (LayoutConstraints.hasFixedWidth(constraints)) {
            width = LayoutConstraints.getMaxWidth(constraints);
        } else {
            width = 0;
        }
        if (LayoutConstraints.hasFixedHeight(constraints)) {
            height = LayoutConstraints.getMaxHeight(constraints);
        } else {
            height = 0;
        }
        // The list of measurables is never read, so the reported size depends only on the
        // constraints.
        return MeasureScope2.layout$default(measureScope, width, height, null, BoxMeasureLambda.INSTANCE, 4, null);
    }
}
