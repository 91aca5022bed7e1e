package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
data class LeverageBean(

    var obj: Obj? = null

) {
    /**
     * list has no default, so every construction must pass it, even as null.
     */
    @Keep
    data class Obj (
        var mt4AccountId: String? = null,
        var leverage: String? = null,
        var list: List<Int>?,
    )
}
