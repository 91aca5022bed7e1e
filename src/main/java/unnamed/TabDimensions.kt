package unnamed

import android.content.Context

/** The padding of a tab item in the line and wrap styles of TabLayoutPagerBinder. */
object TabDimensions {
    fun getHorizontalPadding(context: Context): Int = DimensionUtils.dpToPx(12).toInt()

    fun getVerticalPadding(context: Context): Int = DimensionUtils.dpToPx(8).toInt()
}
