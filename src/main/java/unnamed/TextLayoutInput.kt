/*
 * Holds every input to one text layout: text, style, placeholders, line and overflow settings,
 * density, direction, font resolver and constraints. Instances compare by value over all fields
 * except layoutCache, so two inputs that differ only in their cache are equal and have the same
 * hash. layoutCache is the only var, so it can be attached after construction.
 */
package unnamed

class TextLayoutInput(
    val text: AnnotatedString,
    val style: TextStyle2,
    val placeholders: List<Any>,
    val maxLines: Int,
    val softWrap: Boolean,
    val overflow: Int,
    val density: Density,
    val layoutDirection: LayoutDirection,
    var layoutCache: TextLayoutCache?,
    val resourceLoader: TextKit.FontFamilyResolver,
    val constraints: Long,
) {

    /**
     * Builds an input with no cache attached, leaving layoutCache null until it is assigned.
     */
    constructor(
        text: AnnotatedString,
        style: TextStyle2,
        placeholders: List<Any>,
        maxLines: Int,
        softWrap: Boolean,
        overflow: Int,
        density: Density,
        layoutDirection: LayoutDirection,
        resourceLoader: TextKit.FontFamilyResolver,
        constraints: Long
    ) : this(
        text = text,
        style = style,
        placeholders = placeholders,
        maxLines = maxLines,
        softWrap = softWrap,
        overflow = overflow,
        density = density,
        layoutDirection = layoutDirection,
        layoutCache = null,
        resourceLoader = resourceLoader,
        constraints = constraints
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextLayoutInput) return false
        if (text != other.text) return false
        if (style != other.style) return false
        if (placeholders != other.placeholders) return false
        if (maxLines != other.maxLines) return false
        if (softWrap != other.softWrap) return false
        // Overflow and constraints are stored as Int and Long, so they are compared through their
        // own helpers rather than plain ==.
        if (!TextOverflowDefaults.areEqual(overflow, other.overflow)) return false
        if (density != other.density) return false
        if (layoutDirection != other.layoutDirection) return false
        if (resourceLoader != other.resourceLoader) return false
        if (!Constraints.areEqual(constraints, other.constraints)) return false
        return true
    }

    /**
     * Combines the same fields that equals compares, and layoutCache is left out here too, so
     * objects that are equal always hash the same.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + placeholders.hashCode()
        result = 31 * result + maxLines
        result = 31 * result + softWrap.hashCode()
        result = 31 * result + TextOverflowDefaults.hashCodeOf(overflow)
        result = 31 * result + density.hashCode()
        result = 31 * result + layoutDirection.hashCode()
        result = 31 * result + resourceLoader.hashCode()
        result = 31 * result + Constraints.hashCodeOf(constraints)
        return result
    }

    /**
     * Overflow and constraints are rendered through their helpers, and resourceLoader is printed
     * under the label fontFamilyResolver.
     */
    override fun toString(): String {
        return "TextLayoutInput(" +
                "text=$text, " +
                "style=$style, " +
                "placeholders=$placeholders, " +
                "maxLines=$maxLines, " +
                "softWrap=$softWrap, " +
                "overflow=${TextOverflowDefaults.asString(overflow)}, " +
                "density=$density, " +
                "layoutDirection=$layoutDirection, " +
                "fontFamilyResolver=$resourceLoader, " +
                "constraints=${Constraints.asString(constraints)})"
    }

}
