/*
 * Draws the shadow for a platform drag by running drawBlock on the shadow canvas at the given
 * density and size. The reported shadow has the size of that area, with the touch point at its
 * center. onDrawShadow points a fresh CanvasDrawScope at the canvas and runs the block between a
 * canvas save and restore. It then puts the scope's earlier draw parameters back.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Point
import android.view.View

internal class ComposeDragShadowBuilder(
    private val density: Density,
    private val size: Size,
    private val drawBlock: CanvasDrawScope.() -> Unit,
) : View.DragShadowBuilder() {

    override fun onDrawShadow(canvas: Canvas) {
        val drawScope = CanvasDrawScope()
        val layoutDirection = LayoutDirection.Ltr
        val drawCanvas = CanvasAdapter.wrap(canvas)
        // Remember the current draw parameters so they can be restored after drawing
        val (prevDensity, prevLayoutDirection, prevCanvas, prevSize) = drawScope.drawParams
        val drawParams = drawScope.drawParams
        drawParams.density = density
        drawParams.layoutDirection = layoutDirection
        drawParams.canvas = drawCanvas
        drawParams.size = size
        // The save and restore pair keeps any transform or clip that drawBlock leaves behind from
        // reaching the canvas afterwards.
        drawCanvas.save()
        drawBlock.invoke(drawScope)
        drawCanvas.restore()
        val restoredParams = drawScope.drawParams
        restoredParams.density = prevDensity
        restoredParams.layoutDirection = prevLayoutDirection
        restoredParams.canvas = prevCanvas
        restoredParams.size = prevSize
    }

    override fun onProvideShadowMetrics(
        outShadowSize: Point,
        outShadowTouchPoint: Point,
    ) {
        outShadowSize.set(
            density.roundToPx(density.toDp(PackedSize2.getWidth(size.packedValue))),
            density.roundToPx(density.toDp(PackedSize2.getHeight(size.packedValue))),
        )
        // Integer division rounds an odd size down, so a 101 by 60 shadow gets its touch point at
        // 50, 30.
        outShadowTouchPoint.set(
            outShadowSize.x / 2,
            outShadowSize.y / 2,
        )
    }
}
