/*
 * BaseBean subclass whose optional data field carries a ResidenceData.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class ResidenceBean(
    var data: ResidenceData? = null
) : BaseBean()
