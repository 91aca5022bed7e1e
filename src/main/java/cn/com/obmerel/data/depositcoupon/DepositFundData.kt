package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

/**
 * @description: DepositFundData
 */
@Keep
data class DepositFundData(
    val data: DepositDataData?
) : BaseBean() {
}
