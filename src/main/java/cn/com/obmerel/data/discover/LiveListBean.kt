/*
 * Holds the Row items under obj, typed as a non-null list.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class LiveListBean(val obj: List<Row>)
