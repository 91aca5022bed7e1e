/*
 * Modifier element whose implementers must supply measure, which gets a scope, a child measurable
 * and a long. The four intrinsic size queries, min and max for both width and height, have
 * defaults that forward to LayoutModifierHelper.DefaultImpls.
 */
package unnamed;

public interface MeasurePolicyNode extends Modifier.Element {
    /**
     * Each default passes this node first and its other arguments unchanged. To give an intrinsic
     * size directly instead of through the helper, override that method.
     */
    default int maxIntrinsicHeight(IntrinsicMeasureScope receiver, IntrinsicMeasurable measurable, int i) {
        return LayoutModifierHelper.DefaultImpls.maxIntrinsicHeight(this, receiver, measurable, i);
    }

    MeasureResult measure(MeasureScope2 receiver, MeasureChildPolicy measurable, long j);

    default int minIntrinsicHeight(IntrinsicMeasureScope receiver, IntrinsicMeasurable measurable, int i) {
        return LayoutModifierHelper.DefaultImpls.minIntrinsicHeight(this, receiver, measurable, i);
    }

    default int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return LayoutModifierHelper.DefaultImpls.minIntrinsicWidth(this, intrinsicMeasureScope, intrinsicMeasurable, i);
    }

    default int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return LayoutModifierHelper.DefaultImpls.maxIntrinsicWidth(this, intrinsicMeasureScope, intrinsicMeasurable, i);
    }
}
