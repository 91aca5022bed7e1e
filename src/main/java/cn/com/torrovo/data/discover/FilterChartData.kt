/*
 * Extends BaseBean with one non-null Content value named data.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class FilterChartData(
    val data: Content
): BaseBean()
