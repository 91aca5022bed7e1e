/*
 * BaseBean subclass that wraps a nullable CreditManagerData payload.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class CreditManagerBean(
    var data: CreditManagerData?
) : BaseBean()
