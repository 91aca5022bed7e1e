/*
 * Wraps a TextLayoutInput so it can act as a map or cache key. Two keys are equal when their text,
 * style, placeholders, line and overflow settings, density, layout direction and font family
 * resolver match, along with the maximum width and height constraints. hashCode mixes the same
 * fields, so equal keys give equal hashes.
 */
package unnamed

import androidx.compose.ui.text.TextLayoutInput

class ConfigKey(
    private val params: TextLayoutInput
) {

    /**
     * Returns true only if none of the listed fields differ. The style check goes through G, the
     * font family resolver must be the same instance, and of the constraints only maxWidth and
     * maxHeight are compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfigKey) return false

        // 比较所有参数判断配置是否一致
        return !(params.text != other.params.text
                || !params.style.G(other.params.style)
                || params.placeholders != other.params.placeholders
                || params.maxLines != other.params.maxLines
                || params.softWrap != other.params.softWrap
                || params.overflow != other.params.overflow
                || params.density != other.params.density
                || params.layoutDirection != other.params.layoutDirection
                || params.fontFamilyResolver !== other.params.fontFamilyResolver
                || params.constraints.maxWidth.compareTo(other.params.constraints.maxWidth) != 0
                || params.constraints.maxHeight != other.params.constraints.maxHeight)
    }

    /**
     * Standard 31-multiplier hash over the same fields equals compares, in the same order, with
     * the style part taken from H.
     */
    override fun hashCode(): Int {
        var result = params.text.hashCode()
        result = 31 * result + params.style.H()
        result = 31 * result + params.placeholders.hashCode()
        result = 31 * result + params.maxLines
        result = 31 * result + params.softWrap.hashCode()
        result = 31 * result + params.overflow.hashCode()
        result = 31 * result + params.density.hashCode()
        result = 31 * result + params.layoutDirection.hashCode()
        result = 31 * result + params.fontFamilyResolver.hashCode()
        result = 31 * result + params.constraints.maxWidth.hashCode()
        result = 31 * result + params.constraints.maxHeight.hashCode()
        return result
    }
}
