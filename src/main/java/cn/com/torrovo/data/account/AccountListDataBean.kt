/*
 * Nests the response under BaseBean as data, then obj, then accountList, with each level nullable
 * and defaulting to null, while isShow defaults to false. Each Account supplies its mt4Account as
 * a title through TitleProvider.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean
import unnamed.TitleProvider

@Keep
data class AccountListDataBean(
    var data: AccountObjBean? = null,
) : BaseBean() {
    @Keep
    data class AccountObjBean(
        var obj: AccountListBean? = null,
    ) {
        @Keep
        data class AccountListBean(
            var accountList: List<Account>? = null,
            var isShow: Boolean? = false,
        ) {
            @Keep
            data class Account(
                var mt4Account: String? = "",
            ) : TitleProvider {
                /**
                 * A null mt4Account gives an empty title, never null.
                 */
                override fun getTitle(): String {
                    return mt4Account.orEmpty()
                }
            }
        }
    }
}
