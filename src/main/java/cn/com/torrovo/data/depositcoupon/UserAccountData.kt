/*
 * Models an account-list response: a BaseBean subclass whose UserAccounts carries a nullable list
 * of Account entries and a type code. Each Account hands its label background, text and colour to
 * LabelProvider.Defaults. It builds its display value from accountId, and puts the
 * copy_trading_account string resource first when mtsAccount is non-empty.
 */
package cn.com.torrovo.data.depositcoupon

import android.content.Context
import android.text.TextUtils

import androidx.annotation.Keep

import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.data.BaseBean

import java.io.Serializable

import unnamed.LabelProvider

@Keep
data class UserAccountData(
    val data: UserAccounts?
):BaseBean(){

    @Keep
    data class UserAccounts(
        val listAccount: List<Account>?,

        val type:Int?
    )
    /**
     * Serializable, so instances can go through Java serialization; every field is nullable and
     * starts as null.
     */
    @Keep
    class Account : LabelProvider, Serializable{
        var serverId: String? = null
        var accountId: String? = null
        var mtsAccount: String? = null
        var currencyType: String? = null
        var balance: String? = null
        var updateTime: String? = null
        var accountType: String? = null
        var accountTypeName: String? = null
        var name: String? = null

        /**
         * All three label methods pass this account and the given context to
         * LabelProvider.Defaults, with no logic of their own.
         */
        override fun getLabelBgRes(context: Context): Int? {
            return LabelProvider.Defaults.labelBgRes(this, context)
        }

        override fun getLabelStr(context: Context): String? {
            return LabelProvider.Defaults.labelStr(this, context)
        }

        override fun getLabelStrColor(context: Context): Int? {
            return LabelProvider.Defaults.labelStrColor(this, context)
        }

        /**
         * Example: with mtsAccount null and accountId "123" the result is "123"; with mtsAccount
         * set it is the resource string, a space, then "123".
         */
        override fun getShowItemValue(): String {
            return if (TextUtils.isEmpty(mtsAccount)){
                // A null accountId gives an empty string here rather than null.
                accountId?.toString()?:""
            } else {
                VauApplication.appContext()
                    .getString(R.string.copy_trading_account)
                    .plus(" ")
                    .plus(accountId)
            }
        }
    }

}
