/*
 * Draws a border inside a node's bounds as a Compose draw-cache node, with a separate drawing for
 * each outline kind. The three mutable properties feed the CacheDrawModifierNode lambda. Each
 * setter rebuilds the cache only when the value actually changes, so the lambda reruns with fresh
 * values. The lambda works out a pixel stroke width, then sends rounded outlines to
 * buildBorderDrawing, rectangles to drawRectBorder, and generic paths to clipped stroking. A
 * BorderCache is kept across rebuilds for rounded outlines whose corners differ.
 */
package unnamed

import androidx.compose.ui.draw.CacheDrawModifierNode
import androidx.compose.ui.graphics.drawscope.clipPath
import kotlin.math.ceil
import kotlin.math.min

class RoundedBorderNode(
    borderWidth: Dp,
    brush: Brush,
    shape: Shape
) : DelegatingNode() {

    // Changing a property invalidates the cached border drawing
    var borderWidth: Dp = borderWidth
        set(value) {
            if (field != value) {
                field = value
                drawModifierNode.invalidateDrawCache()
            }
        }

    var brush: Brush = brush
        set(value) {
            if (field != value) {
                field = value
                drawModifierNode.invalidateDrawCache()
            }
        }

    var shape: Shape = shape
        set(value) {
            if (field != value) {
                field = value
                drawModifierNode.invalidateDrawCache()
            }
        }

    // Path cache for rounded outlines whose corners are not all the same
    private var outlineCache: BorderCache? = null

    // Builds the border drawing for the current size and shape
    private val drawModifierNode = delegate(CacheDrawModifierNode {
        // A negative width, or NaN (which fails the >= test), or an area with a zero side skips
        // the border and draws only the content.
        if (!(this@RoundedBorderNode.borderWidth.toPx() >= 0f && size.minDimension > 0f)) {
            drawContentWithoutBorder()
        } else {
            // A hairline border is drawn 1px wide
            val calculatedStroke = if (this@RoundedBorderNode.borderWidth == Dp.Hairline) {
                1f
            } else {
                // Fractional widths round up to whole pixels: 2.5dp at density 2 gives 5px, and
                // 1.2px gives 2px.
                ceil(this@RoundedBorderNode.borderWidth.toPx())
            }

            // The stroke is capped at half the smaller side, rounded up. With 5px on a 100x40 area
            // it stays 5 and halfStroke is 2.5. The border rect then starts at (2.5, 2.5) and
            // measures 95x35, so the stroke's outer edge meets the bounds.
            val strokeWidth = min(calculatedStroke, ceil(size.minDimension / 2f))
            val halfStroke = strokeWidth / 2
            val topLeft = Offset(halfStroke, halfStroke)
            val borderSize = Size(
                width = size.width - strokeWidth,
                height = size.height - strokeWidth
            )

            // If the stroke's diameter is larger than the smallest dimension of the size we can
            // fill the entire area
            val fillArea = (strokeWidth * 2 > size.minDimension)

            // Obtain the outline for the given shape.
            val outline = this@RoundedBorderNode.shape.createOutline(size, layoutDirection, this)
            // Because of the cap, fillArea is true only near the limit. A 9px side caps the stroke
            // at ceil(4.5) = 5, and 10 > 9, so the whole shape is filled instead of stroked.
            when (outline) {
                is Outline.Rounded -> buildBorderDrawing(
                    brush = this@RoundedBorderNode.brush,
                    outline = outline,
                    topLeft = topLeft,
                    borderSize = borderSize,
                    fillArea = fillArea,
                    strokeWidth = strokeWidth
                )
                is Outline.Rectangle -> drawRectBorder(
                    this@RoundedBorderNode.brush,
                    topLeft,
                    borderSize,
                    fillArea,
                    strokeWidth
                )
                is Outline.Generic -> onDrawWithContent {
                    drawContent()
                    if (fillArea) {
                        drawPath(outline.path, this@RoundedBorderNode.brush)
                    } else {
                        // Clipping to the outline and stroking at double width keeps only the
                        // inner half, so exactly strokeWidth of border shows inside the path.
                        clipPath(outline.path) {
                            drawPath(
                                outline.path,
                                this@RoundedBorderNode.brush,
                                style = Stroke(width = strokeWidth * 2)
                            )
                        }
                    }
                }
            }
        }
    })

    /**
     * Returns the cached drawing for a rounded outline. Uniform corners are drawn directly with
     * drawRoundRect. Other outlines use a path that is built once per cache rebuild and filled on
     * each draw.
     */
    private fun CacheDrawScope.buildBorderDrawing(
        brush: Brush,
        outline: Outline.Rounded,
        topLeft: Offset,
        borderSize: Size,
        fillArea: Boolean,
        strokeWidth: Float
    ): DrawResult {
        val isUniformCorners = outline.roundRect.isSimple
        return if (isUniformCorners) {
            val cornerRadius = outline.roundRect.topLeftCornerRadius
            val halfStroke = strokeWidth / 2
            val stroke = Stroke(width = strokeWidth)
            onDrawWithContent {
                drawContent()
                if (fillArea) {
                    // fillArea paints the whole rounded rect at the outline's own corner radius,
                    // with no stroke.
                    drawRoundRect(
                        brush = brush,
                        cornerRadius = cornerRadius
                    )
                } else if (cornerRadius.x < halfStroke) {
                    // The corner radius is smaller than half the stroke, so the full rounded rect
                    // is drawn with the area inset by the stroke width clipped out
                    val drawSize = size
                    // The canvas is saved before the clip and restored after the fill, together
                    // with the saved draw size, so the difference clip does not leak into later
                    // drawing. For example, a 2px radius with a 6px stroke (halfStroke 3) takes
                    // this branch.
                    val canvas = drawContext
                    val checkpoint = canvas.size
                    canvas.canvas.save()
                    // ClipOp.Difference removes the inner rectangle inset by the full stroke
                    // width, which leaves a band strokeWidth wide along each edge.
                    canvas.transform.clipRect(
                        strokeWidth,
                        strokeWidth,
                        drawSize.width - strokeWidth,
                        drawSize.height - strokeWidth,
                        ClipOp.Difference
                    )
                    drawRoundRect(
                        brush = brush,
                        cornerRadius = cornerRadius
                    )
                    canvas.canvas.restore()
                    canvas.size = checkpoint

                } else {
                    // In the usual case the stroke is centred on the rect inset by halfStroke. Its
                    // outer edge lies on the bounds and it reaches halfStroke inward.
                    drawRoundRect(
                        brush = brush,
                        topLeft = topLeft,
                        size = borderSize,
                        cornerRadius = cornerRadius.shrink(halfStroke),
                        style = stroke
                    )
                }
            }
        } else {
            // The cache is created on the first non-uniform outline and reused afterwards, so
            // repeated rebuilds do not allocate a new BorderCache.
            val cache = outlineCache ?: BorderCache().also {
                outlineCache = it
            }
            val path = createRoundRectPath(
                cache.obtainPath(),
                outline.roundRect,
                strokeWidth,
                fillArea
            )
            onDrawWithContent {
                drawContent()
                // drawPath uses the default fill style here, not a stroke, in both the fillArea
                // and the band case.
                drawPath(path, brush)
            }
        }
    }
}
