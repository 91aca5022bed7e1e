/*
 * Extends BaseBean with a LiveListBean in data, so rows are data.obj.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class LiveListData(val data: LiveListBean) : BaseBean()
