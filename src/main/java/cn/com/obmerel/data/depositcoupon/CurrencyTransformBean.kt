/*
 * Currency conversion response nested as data, then obj, then money, with every level nullable.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class CurrencyTransformBean(
    val data: Data?
) : BaseBean() {
    @Keep
    data class Data(
        var obj: Obj? = null
    )

    /**
     * Holds the amount as a nullable String rather than a numeric type.
     */
    @Keep
    data class Obj(
        var money: String? = null
    )
}
