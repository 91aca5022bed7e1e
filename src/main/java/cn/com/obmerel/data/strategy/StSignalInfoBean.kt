/*
 * BaseBean response whose nullable data field holds StSignalInfoData.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class StSignalInfoBean(
    val data: StSignalInfoData?
) : BaseBean()
