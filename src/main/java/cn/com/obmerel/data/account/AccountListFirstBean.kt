/*
 * Holds an optional AccountListFirstData under data, beside whatever BaseBean supplies.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
class AccountListFirstBean : BaseBean() {
    var data: AccountListFirstData? = null
}
