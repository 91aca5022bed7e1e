package cn.com.torrovo.data.card

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

/**
 * 开卡实名认证页面的状态实体类
 */
@Keep
data class OpenCardVerificationStatusBean(
    var state: String?,
    var stateBg: Drawable?,
    var stateTextColor: Int?,
    var stateVerifiedIcon: Drawable?,
)
