/*
 * Holds optional color resource IDs for a disclaimer's text and image.
 */
package unnamed

import androidx.annotation.ColorRes

data class AiDisclaimerState(
    @ColorRes val textColor: Int? = null,
    @ColorRes val imageColor: Int? = null
)
