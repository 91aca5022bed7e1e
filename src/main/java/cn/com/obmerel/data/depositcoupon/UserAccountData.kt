/*
 * Models the deposit screen's account response as nested nullable layers, data then obj, which
 * ends in a list of Account entries plus a type code. Each Account also implements j80 and
 * Serializable, and it supplies its display value.
 */
package cn.com.obmerel.data.depositcoupon

import android.content.Context
import android.text.TextUtils

import androidx.annotation.Keep

import cn.com.obmerel.R
import cn.com.obmerel.common.application.MoApplication
import cn.com.obmerel.data.BaseBean

import java.io.Serializable

import unnamed.j80

/**
 * Description:存款界面获取账户信息
 */
@Keep
data class UserAccountData(val data: Data?) : BaseBean() {

    @Keep
    data class Data(val obj: Obj?)

    @Keep
    data class Obj(val listAccount: List<Account>?, val type: Int?)

    @Keep
    class Account : j80, Serializable {
        var accountId: String? = null
        var accountType: String? = null
        var accountTypeName: String? = null
        var balance: String? = null
        var currencyType: String? = null
        var mtsAccount: String? = null
        var name: String? = null
        var serverId: String? = null
        var updateTime: String? = null


        /**
         * When mtsAccount is null or empty, this returns accountId, or an empty string if that is
         * null. For example, a null mtsAccount and an accountId of "123" give "123".
         */
        override fun getShowItemValue(): String {
           return if(TextUtils.isEmpty(mtsAccount)){
                accountId ?: ""
            }else{
               // Any non-empty mtsAccount replaces the id with the localized copy_trading_account
               // string, read through the application context.
               MoApplication.application().getString(R.string.copy_trading_account)
            }
        }

        override fun getLabelStr(context: Context): String? {
          return  super.getLabelStr(context)
        }

        override fun getLabelBgRes(context: Context): Int? {
            return  super.getLabelBgRes(context)
        }

    }

}
