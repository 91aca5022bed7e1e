package unnamed

import android.graphics.drawable.GradientDrawable

/** A card face's background: rounded by [radius] px, shading from [startColor] on the left to [endColor]. */
class GradientBackground(radius: Float, startColor: Int, endColor: Int) :
    GradientDrawable(Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor)) {
    init {
        cornerRadius = radius
    }
}
