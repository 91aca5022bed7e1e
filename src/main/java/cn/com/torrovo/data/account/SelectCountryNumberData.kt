package cn.com.torrovo.data.account

import androidx.annotation.Keep

/***
 *
 * 手机号区号列表详情
 */
@Keep
data class SelectCountryNumberData(
    var obj: List<SelectCountryNumberObj>? = null
)
