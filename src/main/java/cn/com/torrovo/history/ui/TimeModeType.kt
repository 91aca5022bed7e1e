/*
 * Source-only marker annotation for time-range choices. Its companion holds the string values for
 * the day, week, one-month, three-month and customized ranges.
 */
package cn.com.torrovo.history.ui

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
/**
 * 时间范围类型
 *
 */
annotation class TimeModeType {
    companion object{
        const val timeType1Day = "1 day"
        const val timeType1Week = "1 week"
        const val timeType1Month = "1 month"
        const val timeType3Month = "3 month"
        const val timeTypeCustomized = "customized"
    }
}
