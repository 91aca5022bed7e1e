/*
 * Adds an optional BFF user financial payload to the BaseBean response fields.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class BffUserFinancialBean(
    val data: BffUserFinancialData? = null
): BaseBean()
