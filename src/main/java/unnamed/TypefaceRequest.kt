package unnamed

/**
 * Data class equality covers all five fields, so requests can serve as map keys.
 */
data class TypefaceRequest(
    val fontFamily: TextKit?,

    val fontWeight: ShapeAppearance,

    val fontStyle: FontStyle,

    val fontSynthesis: FontSynthesis,

    /**
     * Cache key of the resource loader; part of the request's equality.
     */
    val resourceLoaderCacheKey: Any?,
)
