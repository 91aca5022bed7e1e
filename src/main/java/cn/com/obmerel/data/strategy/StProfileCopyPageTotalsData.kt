/*
 * Wraps the copy-page totals under BaseBean; data is non-null and can be reassigned.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class StProfileCopyPageTotalsData(

    var data: StProfileCopyPageTotalsBean
) : BaseBean()
