/*
 * Extends BaseBean with a nullable obj of account figures: balance, credit, used and available
 * margin, status, leverage and currency.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class AccountInfoBean(
    val obj: Obj?
) : BaseBean() {
    /**
     * Margin call and stop-out levels are strings, while the money amounts are doubles.
     */
    @Keep
    data class Obj(
        val balance: Double?,
        val credit: Double?,
        val marginused: Double?,
        val marginCall: String?,
        val marginStopOut: String?,

        val status:String?,
        val leverage:String?,
        val currency:String?,
        val marginavailable:Double?

    )
}
