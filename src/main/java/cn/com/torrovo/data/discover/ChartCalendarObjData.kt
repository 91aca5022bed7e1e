/*
 * One row pairing an actualVal string with a pubTime string, both non-null.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class ChartCalendarObjData(
    val actualVal:String,
    val pubTime:String
)
