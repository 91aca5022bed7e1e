/*
 * Pairs BaseBean with a nullable AccountListBean, giving a data, then obj, list path.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class AccountListData(
    val data: AccountListBean? = null
) :BaseBean()
