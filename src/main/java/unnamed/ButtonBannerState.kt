/*
 * Holds the display settings for a button banner; every field has a default and is nullable except
 * shouldAnimate.
 */
package unnamed

import android.text.Spanned

data class ButtonBannerState(
    val viewType: ButtonBannerViewType? = null,
    val text: String? = "",
    val isVisible: Boolean? = false,
    val textColor: Int? = null,
    val iconColor: Int? = null,
    val backgroundColor: Int? = null,
    val buttonsBackgroundColor: Int? = null,
    val styledText: Spanned? = null,
    val shouldAnimate: Boolean = false,
)
