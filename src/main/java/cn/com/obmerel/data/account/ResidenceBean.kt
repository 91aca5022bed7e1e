/*
 * Response bean that carries residence data as its payload on top of BaseBean.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class ResidenceBean (
    var data: ResidenceData? = null
) : BaseBean()
