/*
 * Models a nested account-list payload whose accounts are listed by their mt4Account string
 * through AccountItem2.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import unnamed.AccountItem2

@Keep
data class AccountObjBean(
    var obj: AccountListBean? = null
) {

    @Keep
    data class AccountListBean(
        var accountList: MutableList<Account>? = null,
        var isShow: Boolean? = false
    ) {
        @Keep
        data class Account(
            var mt4Account: String? = ""
        ) : AccountItem2 {
            /**
             * A null mt4Account gives an empty title, never null.
             */
            override fun getTitle(): String = mt4Account.orEmpty()
        }
    }
}
