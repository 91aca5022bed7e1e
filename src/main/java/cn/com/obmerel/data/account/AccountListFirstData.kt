/*
 * Holds an optional AccountListFirstObj under obj, which stays null when absent.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
class AccountListFirstData {
    var obj: AccountListFirstObj? = null
}
