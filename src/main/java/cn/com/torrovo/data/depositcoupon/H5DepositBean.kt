/*
 * Adds an optional H5DepositData payload to the members inherited from BaseBean.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class H5DepositBean(
    val data: H5DepositData?
) : BaseBean()
