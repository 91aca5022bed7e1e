/*
 * Holds an account summary that Gson parses into nullable fields: balance, credit and margin
 * amounts are doubles, while the margin call, stop-out, status, leverage and currency values stay
 * strings.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean
import com.google.gson.annotations.SerializedName

@Keep
data class AccountInfoBean(
    val data: Data?
) : BaseBean() {

    @Keep
    data class Data(
        val balance : Double?,
        val credit : Double?,
        @SerializedName(value = "marginUsed",alternate = ["marginused"])
        val marginUsed : Double?,
        val marginCall: String?,
        val marginStopOut :  String?,
        val status :  String?,
        val leverage :  String?,
        val currency : String?,
        //兼容小写的字段名
        @SerializedName(value = "marginFree",alternate = ["marginavailable"])
        val marginFree : Double?,
    )
}
