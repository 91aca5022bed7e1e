/*
 * Wraps nullable StSignalInfoData in a type that extends BaseBean.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class StSignalInfoBean(
    val data: StSignalInfoData?
) : BaseBean()
