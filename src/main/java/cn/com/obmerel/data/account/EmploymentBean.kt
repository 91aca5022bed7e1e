/*
 * Response wrapper that adds a nullable EmploymentData payload, null by default, to BaseBean.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class EmploymentBean(
    var data: EmploymentData? = null

) : BaseBean()
