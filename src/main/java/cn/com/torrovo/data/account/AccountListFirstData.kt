/*
 * Mutable holder for one AccountListFirstObj, which stays null until assigned.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
class AccountListFirstData {
    var obj: AccountListFirstObj? = null
}
