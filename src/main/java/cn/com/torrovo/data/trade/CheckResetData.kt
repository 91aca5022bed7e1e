/*
 * Wraps a reset-check response whose nested Data carries a display flag, server id and account id,
 * while isSuccess judges the status codes inherited from BaseBean.
 */
package cn.com.torrovo.data.trade

import android.text.TextUtils
import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class CheckResetData(
    val data:Data? = null,
) : BaseBean(){

    @Keep
    data class Data(
        val displayFlag:Boolean? = null,
        val serverId:String? = null,
        val accountId:String? = null,
    )

    fun isSuccess() : Boolean{
        /**
         * A non-empty resultCode wins; a null or empty one falls back to code.
         */
        val code = if (TextUtils.isEmpty(resultCode)) {
            this.code
        } else {
            resultCode
        }
        /**
         * For example, an empty resultCode with code "0" yields true.
         */
        return ("200" == code || "V00000" == code || "V10000" == code
                || "00000001" == code || "00000000" == code || "H00000000" == code
                || "0" == code)
    }
}
