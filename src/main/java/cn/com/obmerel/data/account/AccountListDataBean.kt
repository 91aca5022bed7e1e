/*
 * Models data, then obj, then a list of accounts plus an isShow flag. Each Account implements b87.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

import unnamed.b87

@Keep
data class AccountListDataBean(
    var data: AccountObjBean? = null
) : BaseBean() {
    @Keep
    data class AccountObjBean(
        var obj: AccountListBean? = null
    ) {
        @Keep
        data class AccountListBean(
            var accountList: List<Account>? = null,
            var isShow: Boolean? = false
        ) {
            @Keep
            data class Account(
                var mt4Account: String? = "",
            ) : b87 {
                /**
                 * Falls back to an empty string when mt4Account is null, so the title is never
                 * null.
                 */
                override fun getTitle(): String {
                    return mt4Account ?: ""
                }

            }
        }
    }
}
