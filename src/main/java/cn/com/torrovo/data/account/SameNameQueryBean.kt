package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

/**
 * 用于判断是否同名实名以及同名实名主账号
 */
@Keep
data class SameNameQueryBean(
    var data: SameNameQueryObj?,
) : BaseBean()
