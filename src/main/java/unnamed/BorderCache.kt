/*
 * Holds an image resource, a canvas, a draw scope and a stroke node for border drawing; the stroke
 * node is made by StrokeNodeFactory only when borderPath is first read and is then kept in the
 * backing field. Equality, hashing and toString use that backing field directly.
 */
package unnamed

/**
 * Cached drawing objects for a border.
 *
 * [borderPath] is created lazily on first access and then reused.
 */
class BorderCache(
    var imageBitmap: Resource? = null,
    var canvas: DrawCanvas? = null,
    var canvasDrawScope: xN? = null,
    private var borderPathField: StrokeNode? = null,
) {
    val borderPath: StrokeNode
        get() {
            val currentValue = borderPathField
            if (currentValue != null) {
                return currentValue
            } else {
                val answer = StrokeNodeFactory.create()

                // Storing the new node makes every later read return this same instance instead of
                // creating a fresh one.
                borderPathField = answer

                return answer
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BorderCache) return false

        if (imageBitmap != other.imageBitmap) return false

        if (canvas != other.canvas) return false

        if (canvasDrawScope != other.canvasDrawScope) return false

        // Compares the backing field, not borderPath, so equals never creates a node; a cache read
        // once and an unread copy compare unequal.
        if (borderPathField != other.borderPathField) return false

        return true
    }

    override fun hashCode(): Int {
        var result = imageBitmap?.hashCode() ?: 0

        result = 31 * result + (canvas?.hashCode() ?: 0)
        result = 31 * result + (canvasDrawScope?.hashCode() ?: 0)
        result = 31 * result + (borderPathField?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "BorderCache(imageBitmap=" + imageBitmap + ", canvas=" + canvas + ", canvasDrawScope=" + canvasDrawScope + ", borderPath=" + borderPathField + ")"
    }
}
