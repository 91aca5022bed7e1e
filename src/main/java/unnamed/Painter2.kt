package unnamed

/**
 * Base class for content drawn into a [DrawScope] with an alpha, a color filter and a layout
 * direction applied.
 */
abstract class Painter2 {
    /**
     * Paint object used to configure alpha/color filter when drawing with [DrawScope]
     */
    private var layerPaint: PaintDelegate? = null
    private var useLayer = false

    /**
     * Paint into the provided [DrawScope].
     */
    abstract fun onDraw(drawScope: DrawScope)

    /**
     * Apply the given [alpha] to the target.
     *
     * @return true if the alpha was applied directly and a layer paint does not need to be used.
     * Otherwise a layer paint will be applied against the graphics layer the contents
     * of this Painter2 are recorded into.
     */
    abstract fun onApplyAlpha(alpha: Float): Boolean

    /**
     * Apply the given [ColorFilter3] to the target.
     *
     * @return true if the [ColorFilter3] was applied directly and a layer paint does not need to be
     * provided. Otherwise a layer paint will be applied against the graphics layer the contents
     * of this Painter2 are recorded into.
     */
    abstract fun onApplyColorFilter(value: ColorFilter3?): Boolean

    /**
     * Callback invoked when the given [LayoutDirection] changes.
     */
    open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection): Boolean = false

    /**
     * Intrinsic size of the content.
     */
    abstract val intrinsicSize: Long

    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter3? = null
    private var layoutDirection = LayoutDirection.Ltr

    /**
     * Does nothing when alpha is unchanged, so the first call with 1 is a no-op. When the subclass
     * cannot apply alpha itself, it goes on the layer paint. Alpha 1 drops the layer.
     */
    fun setAlpha(alpha: Float) {
        if (this.alpha != alpha) {
            if (!onApplyAlpha(alpha)) {
                if (alpha == 1.0f) {
                    layerPaint?.setAlphaFraction(alpha)
                    useLayer = false
                } else {
                    ensurePaint().setAlphaFraction(alpha)
                    useLayer = true
                }
            }
            this.alpha = alpha
        }
    }

    /**
     * Same pattern as setAlpha. A null filter clears the layer paint's filter and the layer flag,
     * and a non-null one forces a layer.
     */
    fun setColorFilter(value: ColorFilter3?) {
        if (colorFilter != value) {
            if (!onApplyColorFilter(value)) {
                if (value == null) {
                    layerPaint?.setPathEffect(null)
                    useLayer = false
                } else {
                    ensurePaint().setPathEffect(value)
                    useLayer = true
                }
            }
            colorFilter = value
        }
    }

    fun setLayoutDirection(layoutDirection: LayoutDirection) {
        if (this.layoutDirection != layoutDirection) {
            onLayoutDirectionChanged(layoutDirection)
            this.layoutDirection = layoutDirection
        }
    }

    /**
     * Properties are applied before drawing, so onApplyAlpha and onApplyColorFilter run ahead of
     * onDraw.
     */
    fun draw(
        drawScope: DrawScope,
        drawSize: Long,
        alpha: Float,
        colorFilter: ColorFilter3?
    ) {
        setAlpha(alpha)
        setColorFilter(colorFilter)
        setLayoutDirection(drawScope.layoutDirection)
        // Insets that shrink the drawing area down to drawSize
        val right = PackedSize2.getWidth(drawScope.size) - PackedSize2.getWidth(drawSize)
        val bottom = PackedSize2.getHeight(drawScope.size) - PackedSize2.getHeight(drawSize)
        with(drawScope.drawContext.transform) {
            inset(0.0f, 0.0f, right, bottom)
            // Nothing is drawn for zero alpha or an empty size, but the inset is still undone
            // below.
            if (alpha > 0.0f &&
                PackedSize2.getHeight(drawSize) > 0.0f &&
                PackedSize2.getWidth(drawSize) > 0.0f
            ) {
                if (useLayer) {
                    val bounds = RectUtils.fromOffsetAndSize(
                        InputUtils.Companion.zero(),
                        SizeUtils.packSize(PackedSize2.getWidth(drawSize), PackedSize2.getHeight(drawSize))
                    )
                    val canvas = drawScope.drawContext.canvas
                    val paint = ensurePaint()
                    try {
                        // Restore runs in finally, so the canvas save stack stays balanced if
                        // onDraw throws.
                        canvas.saveLayer(bounds, paint)
                        onDraw(drawScope)
                    } finally {
                        canvas.restore()
                    }
                } else {
                    onDraw(drawScope)
                }
            }
            // Negated insets put the transform back as the caller left it.
            inset(-0.0f, -0.0f, -right, -bottom)
        }
    }

    /**
     * Created on first need and reused afterwards.
     */
    fun ensurePaint(): PaintDelegate =
        layerPaint ?: PaintFactory.createPaint().also { layerPaint = it }

    val drawCallback: (DrawScope) -> Unit = { onDraw(it) }
}
