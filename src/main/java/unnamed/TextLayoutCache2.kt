/*
 * Caches text measurement for one set of inputs: a ParagraphLayout for the last layout direction,
 * the last TextLayoutResult, and one width-to-height pair. Inputs come from the constructor or
 * from updateInput, which calls invalidate; setTextStyle also invalidates when the packed density
 * value changes or is cleared. Callers run remeasure with packed constraints before reading
 * requireLayoutResult. The intrinsic width and height queries go through getParagraph, so they
 * share the same cached paragraph. A paragraph whose fonts report hasStaleFonts is rebuilt on next
 * use, and a result built on it is laid out again.
 */
package unnamed

public class TextLayoutCache2(
    public var text: AnnotatedString,
    public var fontFamilyResolver: TextStyle2,
    public var density: FontFamilyResolver,
    public var maxLines: TextOverflowDefaults,
    public var softWrap: Boolean,
    public var overflow: Int,
    public var minLines: Int,
    public var placeholders: List<AnnotatedString.Range<Placeholder>>?
) {
    /** 测量时使用的密度，未设置时为空。*/
    public var textStyle: Density? = null
        private set
    /**
     * Packed value derived from textStyle through ConstraintsUtils.fromDensity, or unspecified
     * when textStyle is null; setTextStyle compares against it to decide whether to invalidate.
     */
    public var lastConstraints: Long = ConstraintsUtils.unspecified
    private var paragraph: ParagraphLayout? = null
    private var layoutDirection: LayoutDirection? = null
    public var textLayoutResult: TextLayoutResult? = null
        private set
    /**
     * Coercer kept across remeasure calls when minLines is above 1 and passed back into
     * MinLinesCoercer.update; invalidate does not clear it.
     */
    private var intrinsics: MinLinesCoercer? = null

    /** 缓存的测量宽度。 */
    private var lastWidth: Int = -1

    /** 缓存的测量高度。 */
    private var lastHeight: Int = -1


    /**
     * Throws IllegalStateException until remeasure has stored a result, and again after invalidate
     * clears it.
     */
    public val requireLayoutResult: TextLayoutResult
        get() = checkNotNull(textLayoutResult) {
            "You must call layoutWithConstraints first"
        }

    public fun updateInput(
        text: AnnotatedString,
        style: TextStyle2,
        fontFamilyResolver: FontFamilyResolver,
        maxLines: TextOverflowDefaults,
        softWrap: Boolean,
        overflow: Int,
        minLines: Int,
        placeholders: List<AnnotatedString.Range<Placeholder>>?
    ) {
        this.text = text
        this.fontFamilyResolver = style
        this.density = fontFamilyResolver
        this.maxLines = maxLines
        this.softWrap = softWrap
        this.overflow = overflow
        this.minLines = minLines
        this.placeholders = placeholders
        // Drops the paragraph, the result and the cached height, so the next query rebuilds from
        // the new inputs even if they equal the old ones.
        invalidate()
    }

    /**
     * 使缓存的段落、布局结果和固有高度失效。
     */
    public fun invalidate() {
        paragraph = null
        textLayoutResult = null
        lastHeight = -1
        lastWidth = -1
    }

    /**
     * 返回 [layoutDirection] 下段落的最小固有宽度，向上取整。
     *
     * @param layoutDirection 用于绘图的文本的布局方向
     * @return 以整数像素数量计算的宽度
     */
    public fun minIntrinsicWidth(layoutDirection: LayoutDirection): Int =
        getParagraph(layoutDirection).minIntrinsicWidth.ceilToInt()

    /**
     * 返回 [layoutDirection] 下段落的最大固有宽度，向上取整。
     *
     * @param layoutDirection 用于绘制的文本的布局方向
     * @return 以整数像素数量表示的宽度
     */
    public fun maxIntrinsicWidth(layoutDirection: LayoutDirection): Int =
        getParagraph(layoutDirection).maxIntrinsicWidth.ceilToInt()

    /**
     * 返回给定宽度下文本的高度，并缓存最近一次的结果。
     *
     * @param width 确定段落布局的宽度
     * @param layoutDirection 用于绘图的文本的布局方向
     * @return 以整数像素数量表示的高度
     */
    public fun intrinsicHeight(width: Int, layoutDirection: LayoutDirection): Int {
        // Only one width is remembered, and -1 marks an empty cache after invalidate. For example,
        // intrinsicHeight(200) twice lays out once, but alternating 200 and 300 lays out every
        // time.
        return if (width == lastWidth && width != -1) {
            lastHeight
        } else {
            // Used as the max height, so the paragraph is measured without a vertical bound at the
            // given width.
            val maxLines = Int.MAX_VALUE
            val height = createParagraphLayout(
                constraints = ConstraintsBuilder.create(
                    minWidth = 0,
                    maxWidth = width,
                    minHeight = 0,
                    maxHeight = maxLines
                ),
                layoutDirection = layoutDirection
            ).height.ceilToInt()
            lastWidth = width
            lastHeight = height
            height
        }
    }

    /** 为定义的参数创建新的段落。 */
    public fun createParagraphLayout(
        constraints: Long,
        layoutDirection: LayoutDirection
    ): MultiParagraph {
        val paragraphIntrinsics = getParagraph(layoutDirection)
        // The ellipsis flag is true only when the maxLines field equals
        // TextOverflowDefaults.Ellipsis; the width and line limits come from TextLayoutUtils using
        // softWrap and that same field.
        return MultiParagraph(
            intrinsics = paragraphIntrinsics,
            constraints = TextLayoutUtils.layoutWidth(
                constraints = constraints,
                softWrap = softWrap,
                maxLines = maxLines,
                intrinsicMinWidth = paragraphIntrinsics.minIntrinsicWidth
            ),
            maxLines = TextLayoutUtils.layoutHeight(
                softWrap = softWrap,
                maxLines = maxLines,
                textOverflow = overflow
            ),
            ellipsis = maxLines == TextOverflowDefaults.Ellipsis
        )
    }

    /** 按给定约束重新测量；布局结果发生变化时返回 true。 */
    public fun remeasure(constraints: Long, layoutDirection: LayoutDirection): Boolean {
        var newConstraints = constraints
        // With minLines above 1, the coercer is refreshed for the current direction, style and
        // fonts and tightens the incoming constraints; everything below uses the adjusted
        // constraints.
        if (minLines > 1) {
            val newIntrinsics = MinLinesCoercer.Companion.update(
                intrinsics,
                layoutDirection,
                fontFamilyResolver,
                textStyle,
                density
            )
            intrinsics = newIntrinsics
            newConstraints = newIntrinsics.constrain(
                constraints = newConstraints,
                minLines = minLines
            )
        }

        // Example: a previous result 120 px high at max width 300; new constraints with the same
        // width and max height 100 force a full relayout, while max height 200 with no exceeded
        // lines falls through to reuse.
        if (shouldRelayout(textLayoutResult, newConstraints, layoutDirection)) {
            val paragraph = createParagraphLayout(newConstraints, layoutDirection)
            textLayoutResult = createTextLayoutResult(layoutDirection, newConstraints, paragraph)
            return true
        }

        // textLayoutResult is non-null here because shouldRelayout returns true for null.
        // Differing constraints that still fit only rebuild the result around the existing
        // MultiParagraph, so its size is constrained again without new line breaking.
        if (newConstraints != textLayoutResult!!.layoutInput.constraints) {
            textLayoutResult = createTextLayoutResult(
                layoutDirection = layoutDirection,
                constraints = newConstraints,
                paragraphLayout = textLayoutResult!!.multiParagraph
            )
            return true
        }

        return false
    }

    /** 确定旧的文本布局是否需要重新测量。 */
    public fun shouldRelayout(
        layoutResult: TextLayoutResult?,
        constraints: Long,
        layoutDirection: LayoutDirection
    ): Boolean {
        // 没有以前的布局结果。
        if (layoutResult == null) return true

        // 如果段落的字体已失效，则重新布局。
        if (layoutResult.multiParagraph.intrinsics.hasStaleFonts) {
            return true
        }
        // 布局方向不同时需要重新布局。
        if (layoutDirection != layoutResult.layoutInput.layoutDirection) {
            return true
        }
        // 约束相同则可复用缓存。
        if (constraints == layoutResult.layoutInput.constraints) {
            return false
        }
        // 最大宽度不同，需要重新布局。
        if (Constraints.maxWidth(constraints) !=
            Constraints.maxWidth(layoutResult.layoutInput.constraints)
        ) {
            return true
        }
        // 新的最大高度小于上次布局高度，或上次布局超出最大行数时，不能复用缓存。
        return Constraints.maxHeight(constraints) < layoutResult.multiParagraph.height ||
                layoutResult.multiParagraph.didExceedMaxLines
    }

    /** 设置新的密度；只有在打包后的值发生变化或被清空时才使缓存失效。 */
    public fun setTextStyle(value: Density?) {
        // The first value on an unset cache is recorded without invalidating. Later, a null value
        // or a different packed value invalidates, and an equal packed value leaves even the
        // stored object unchanged.
        val currentTextStyle = textStyle
        val currentConstraints = lastConstraints
        val newConstraints = if (value != null) {
            ConstraintsUtils.fromDensity(
                density = value
            )
        } else {
            ConstraintsUtils.unspecified
        }

        if (currentTextStyle == null) {
            // 当前尚未设置：直接记录，不使缓存失效
            textStyle = value
            lastConstraints = newConstraints
        } else if (value == null || !ConstraintsUtils.equal(currentConstraints, newConstraints)) {
            // 被清空或打包后的值不同：记录并使缓存失效
            textStyle = value
            lastConstraints = newConstraints
            invalidate()
        }
    }

    public fun getParagraph(
        layoutDirection: LayoutDirection
    ): ParagraphLayout {
        val paragraph = paragraph
        // The direction is recorded before building, so a query in another direction replaces the
        // cached paragraph rather than keeping one paragraph per direction.
        if (paragraph == null || layoutDirection != this.layoutDirection || paragraph.hasStaleFonts) {
            this.layoutDirection = layoutDirection
            val newParagraph = ParagraphLayout(
                text,
                TextStyleUtils.resolve(fontFamilyResolver, layoutDirection),
                placeholders ?: emptyList(),
                textStyle,
                density
            )
            this.paragraph = newParagraph
            return newParagraph
        }
        return paragraph
    }

    public fun createTextLayoutResult(
        layoutDirection: LayoutDirection,
        constraints: Long,
        paragraphLayout: MultiParagraph
    ): TextLayoutResult {
        // 取段落固有宽度与实际宽度中的较小值
        val width = minOf(paragraphLayout.intrinsics.maxIntrinsicWidth, paragraphLayout.width)

        // Records the inputs and constraints used, which shouldRelayout later reads back to
        // compare direction and constraints.
        val textLayoutInput = TextLayoutInput(
            text,
            fontFamilyResolver,
            placeholders ?: emptyList(),
            overflow,
            softWrap,
            maxLines,
            textStyle,
            layoutDirection,
            density,
            constraints
        )
        // Width is the smaller of max intrinsic width and laid-out width. For example, 80.3
        // intrinsic in a 200-wide paragraph packs width 81, and the size is then constrained by
        // the same constraints.
        val size = PackedSize.pack(
            width.ceilToInt(),
            paragraphLayout.height.ceilToInt()
        )
        return TextLayoutResult(
            layoutInput = textLayoutInput,
            multiParagraph = paragraphLayout,
            size = ConstraintsBuilder.constrain(
                constraints,
                size
            )
        )
    }
}
