/*
 * Response wrapper that adds a nullable InvitationsData payload to the fields inherited from
 * BaseBean.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class InvitationsBean(
    var data: InvitationsData?
):BaseBean()
