/*
 * Carries an account id, a leverage string and an integer list inside a nullable obj.
 */
package cn.com.torrovo.data.trade

import cn.com.torrovo.data.BaseBean

import androidx.annotation.Keep

@Keep
data class LeverageBean(

    var obj: Obj? = null

) : BaseBean() {
    @Keep
    data class Obj (
        var mt4AccountId: String? = null,
        var leverage: String? = null,
        var list: List<Int>?,
    )
}
