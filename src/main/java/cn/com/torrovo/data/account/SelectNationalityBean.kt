package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

/***
 *
 * 国籍类
 */
@Keep
data class SelectNationalityBean(
        var data: SelectNationalityData? = null
) : BaseBean()
