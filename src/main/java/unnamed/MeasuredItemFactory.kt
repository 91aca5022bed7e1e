package unnamed

/**
 * Class that provides ability to create MeasuredItems.
 */
abstract class MeasuredItemFactory(
    constraints: Long,
    isVertical: Boolean,
    val itemProvider: ItemProvider2,
    val measureScope: MeasureScope
) {
    /**
     * Constraints the children are measured with; the main axis is unbounded.
     */
    val constraints = ConstraintsBuilder.create(
        maxWidth = if (isVertical) Constraints.getMaxWidth(constraints) else Int.MAX_VALUE,
        maxHeight = if (isVertical) Int.MAX_VALUE else Constraints.getMaxHeight(constraints)
    )

    /**
     * Read from the provider on each access; nothing is cached.
     */
    val spans: SpanProvider
        get() = itemProvider.getSpans()

    /**
     * Measures item by index to obtain all it's placeables.
     */
    fun measure(index: Int): MeasuredItem {
        // Key and content type are queried for each call alongside measuring with the shared
        // constraints.
        return createMeasuredItem(
            index = index,
            key = itemProvider.getKey(index),
            contentType = itemProvider.getContentType(index),
            placeables = measureScope.measure(index, constraints)
        )
    }

    /**
     * Creates measured item from the measured placeables
     */
    abstract fun createMeasuredItem(
        index: Int,
        key: Any,
        contentType: Any?,
        placeables: List<Any>
    ): MeasuredItem
}
