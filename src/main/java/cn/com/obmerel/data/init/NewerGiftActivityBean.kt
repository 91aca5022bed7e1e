/*
 * Holds nullable string settings for a gift promotion: the bottom and side images, their show
 * flags, and jump targets.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class NewerGiftActivityBean(
    var showBottom: String?,
    var bottomPicUrl: String?,
    var showSide : String?,
    var sidePicUrl : String?,
    var isDirectJump : String?,
    var jumpUrl : String?,
    var jumpType : String?,
    var tcLink : String?
)
