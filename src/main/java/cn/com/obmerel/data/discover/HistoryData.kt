/*
 * Data class holding a single nullable Obj, nested inside LiveHistoryBean as its data field.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class HistoryData(val obj: Obj?)
