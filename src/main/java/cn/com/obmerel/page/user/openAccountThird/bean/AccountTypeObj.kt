/*
 * One account type entry: a nullable type number and display name.
 */
package cn.com.obmerel.page.user.openAccountThird.bean

import androidx.annotation.Keep

@Keep
data  class AccountTypeObj (
     var accountTypeNum : Int?,
     var accountTypeName : String?
)
