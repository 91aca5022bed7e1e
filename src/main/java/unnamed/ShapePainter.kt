/*
 * Paints a solid color and/or a brush at a given alpha inside a shape, then draws the wrapped
 * content on top of it. The rectangle shape is recognised by identity and painted directly. Any
 * other shape goes through an outline that is cached by size, layout direction and shape, so
 * frames with unchanged inputs reuse it and skip createOutline. The color is skipped when it is
 * unspecified, and the brush when it is null. Both can draw in the same frame, with the brush
 * drawn second.
 */
package unnamed

class ShapePainter(
    var color: Long,
    var brush: PaintBrush?,
    var alpha: Float,
    var shape: OutlineShape
) : UiModifier.Node(), DrawNode {

    private var cachedSize: PackedSize2? = null
    private var cachedLayoutDirection: LayoutDir? = null
    private var cachedOutline: ShapeOutline? = null
    private var cachedShape: OutlineShape? = null

    override fun NodeDrawScope.draw() {
        // 矩形直接绘制，其它形状需先生成轮廓
        if (shape === BasicShapes.rectangle()) {
            drawRectangle()
        } else {
            drawOutline()
        }
        drawContent()
    }

    fun NodeDrawScope.drawOutline() {
        // 尺寸、布局方向和形状都未变化时复用上次生成的轮廓
        val outline = if (PackedSize2.equalsImpl(size, cachedSize) &&
            layoutDirection == cachedLayoutDirection &&
            cachedShape == shape
        ) {
            cachedOutline!!
        } else {
            shape.createOutline(size, layoutDirection, this@drawOutline)
        }
        if (!Color2.equalsValues(color, Color2.Companion.unspecified)) {
            drawOutlineColor(outline, color)
        }
        brush?.let { brush ->
            drawOutlineBrush(outline, brush, alpha)
        }
        this@ShapePainter.cachedOutline = outline
        cachedSize = PackedSize2.box(size)
        cachedLayoutDirection = layoutDirection
        this@ShapePainter.cachedShape = shape
    }

    fun NodeDrawScope.drawRectangle() {
        if (!Color2.equalsValues(color, Color2.Companion.unspecified)) {
            drawColorRect(color)
        }
        brush?.let { brush ->
            drawBrushRect(brush, alpha = alpha)
        }
    }
}
