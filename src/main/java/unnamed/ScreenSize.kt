package unnamed

import android.content.Context

/** The screen's height in pixels. */
val screenHeight: Int get() = DimensionUtils.getScreenHeight()

/** The status bar's height in pixels. */
val Context.statusBarHeight: Int get() = DimensionUtils.getStatusBarHeight(this)
