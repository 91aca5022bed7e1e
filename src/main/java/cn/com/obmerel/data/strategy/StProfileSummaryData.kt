/*
 * BaseBean response carrying a profile summary in a non-nullable data field.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class StProfileSummaryData(
    var data: StProfileSummaryBean
) : BaseBean()
