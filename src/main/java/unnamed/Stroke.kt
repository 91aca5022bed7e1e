/*
 * Describes a stroke paint style by width, miter, cap, join and optional path effect, with value
 * equality over all five.
 */
package unnamed

class Stroke(
  val width: Float = 0.0f,
  val miter: Float = 4f,
  val cap: StrokeCap = defaultCap,
  val join: StrokeJoin = defaultJoin,
  pathEffect: PathEffect? = null,
) : PaintStyle() {

    val pathEffect: PathEffect? = pathEffect

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stroke) return false
        if (width != other.width) return false
        if (miter != other.miter) return false
        if (cap != other.cap) return false
        if (join != other.join) return false
        if (pathEffect != other.pathEffect) return false
        return true
    }

    /**
     * Combines the five fields with the usual multiplier 31, a null path effect counting as 0, so
     * equal strokes hash alike.
     */
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + cap.hashCode()
        result = 31 * result + join.hashCode()
        result = 31 * result + (pathEffect?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Stroke(width=$width, miter=$miter, cap=$cap, join=$join, pathEffect=$pathEffect)"

    companion object {

        /**
         * Default cap and join come from the types' Default values; only the cap is public.
         */
        val defaultCap: StrokeCap = StrokeCap.Default

        private val defaultJoin: StrokeJoin = StrokeJoin.Default
    }
}
