/*
 * Carries a money string two nullable levels deep, under data then obj, extending BaseBean.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class CurrencyTransformData(val data: Data?) : BaseBean() {
    @Keep
    data class Data(var obj: Obj? = null)

    @Keep
    data class Obj(var money: String? = null)
}
