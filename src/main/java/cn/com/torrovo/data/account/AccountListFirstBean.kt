/*
 * Response bean whose only addition to BaseBean is a nullable, mutable data field.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class AccountListFirstBean : BaseBean() {
    var data: AccountListFirstData? = null
}
