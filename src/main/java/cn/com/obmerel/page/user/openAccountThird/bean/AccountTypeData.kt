/*
 * Response wrapper holding a nullable list of account type entries.
 */
package cn.com.obmerel.page.user.openAccountThird.bean

import androidx.annotation.Keep

@Keep
class AccountTypeData (
     var obj : List<AccountTypeObj>?
        ) {
}
