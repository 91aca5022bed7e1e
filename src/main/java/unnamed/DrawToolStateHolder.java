/*
 * Process-wide holder for drawing-tool state: a current shape plus selected, visible and editing
 * flags, each kept in a static MutableStateFlow. The singleton's getters and the static setters
 * act on the same static flows, so every caller shares one state. The shape starts as null and the
 * flags as false. setShapeOrDefault replaces a null shape with a fixed default built from the
 * project's color and line-style constants.
 */
package unnamed;

import cn.com.torrovo.common.view.kchart.toolbar.DrawToolsConfig;

import com.torrovo.common.drawTools.DrawToolShape;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class DrawToolStateHolder {

    public static final DrawToolStateHolder INSTANCE = new DrawToolStateHolder();

    public static MutableStateFlow<DrawToolShape> shapeState =
            StateFlowKt.MutableStateFlow(null);

    public static MutableStateFlow<Boolean> selectedFlow =
            StateFlowKt.MutableStateFlow(false);

    public static MutableStateFlow<Boolean> visibleFlow =
            StateFlowKt.MutableStateFlow(false);

    public static MutableStateFlow<Boolean> editingFlow =
            StateFlowKt.MutableStateFlow(false);

    /**
     * Typed as StateFlow, so callers going through this getter can only read the shape; the flag
     * getters hand out the mutable flows.
     */
    public final StateFlow<DrawToolShape> getShapeState() {
        return shapeState;
    }

    public final MutableStateFlow<Boolean> getSelectedFlow() {
        return selectedFlow;
    }

    public final MutableStateFlow<Boolean> getVisibleFlow() {
        return visibleFlow;
    }

    /**
     * Stores the shape as given, null included; as with any StateFlow, a value equal to the
     * current one does not notify collectors again.
     */
    public static void setShape(DrawToolShape shape) {
        shapeState.setValue(shape);
    }

    public final MutableStateFlow<Boolean> getEditingFlow() {
        return editingFlow;
    }

    public static void setShapeOrDefault(DrawToolShape shape) {
        if (!(shape == null)) {
            shapeState.setValue(shape);
        } else {
            // A new default instance is built on each null call, with every boolean flag false and
            // the hairline width from DrawToolsConfig.
            shapeState.setValue(
                    new DrawToolShape(
                            DrawColor.COLOR_4.getColor(),
                            DrawColor.FILL_COLOR_5.getColor(),
                            "",
                            DrawToolsConfig.getHairlineWidth(),
                            LineStyles.LineStyle3.getNumber(),
                            "common",
                            "common",
                            false,
                            false,
                            false,
                            false,
                            false,
                            false
                    )
            );
        }
    }
}
