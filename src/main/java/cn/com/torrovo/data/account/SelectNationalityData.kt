package cn.com.torrovo.data.account

import androidx.annotation.Keep

/***
 *
 * 国籍列表
 */
@Keep
data class SelectNationalityData(
    var obj: List<SelectNationalityObj>? = null
)
