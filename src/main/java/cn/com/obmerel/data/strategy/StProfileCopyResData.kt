/*
 * Wraps one page of copy results under BaseBean, with a non-null data field that can be
 * reassigned.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class StProfileCopyResData(

    var data: StProfileCopyResBean
) : BaseBean()
