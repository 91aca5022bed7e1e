package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

/**
 * 开启Google双步验证的短信验证码返回
 */
@Keep
data class TelSmsBeanData(
    val data: TelSmsBeanObj? = null
): BaseBean()
