/*
 * One chart point pairing actualVal with pubTime, both kept as non-null strings.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class ChartCalendarObjData(
    val actualVal: String,
    val pubTime: String
)
