package unnamed;

import com.torrovo.common.drawTools.DrawToolShape;

/**
 * Process-wide drawing-tool state. The flows are static, so every caller shares the same values.
 */
public final class DrawToolStateHolder {

    public static final DrawToolStateHolder INSTANCE = new DrawToolStateHolder();

    /**
     * Starts as null; collectors see null until a shape is set.
     */
    public static MutableValueFlow shapeState =
            FlowTokens.stateFlowOf(null);

    public static MutableValueFlow selectedFlag =
            FlowTokens.stateFlowOf(false);

    public static MutableValueFlow visibleFlag =
            FlowTokens.stateFlowOf(false);

    public static MutableValueFlow editingFlag =
            FlowTokens.stateFlowOf(false);

    /**
     * Only the shape is exposed as a read-only flow; the flag getters return mutable flows callers
     * can set.
     */
    public final ValueFlow getShapeState() {
        return shapeState;
    }

    public final MutableValueFlow getSelectedFlow() {
        return selectedFlag;
    }

    public final MutableValueFlow getVisibleFlow() {
        return visibleFlag;
    }

    public final void setShape(DrawToolShape shape) {
        shapeState.setValue(shape);
    }

    public final MutableValueFlow getEditingFlow() {
        return editingFlag;
    }

    /**
     * A null shape is replaced by a default shape, so this method never stores null.
     */
    public final void setShapeOrDefault(DrawToolShape shape) {
        if (!(shape == null)) {
            shapeState.setValue(shape);
        } else {
            shapeState.setValue(
                    new DrawToolShape(
                            DrawColors.COLOR_4.getColor(),
                            DrawColors.FILL_COLOR_5.getColor(),
                            "",
                            LineWidths.LineWidth0.getWidth(),
                            LineStyles.LineStyle3.getNumber(),
                            "common",
                            "common",
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            7936,
                            null
                    )
            );
        }
    }
}
