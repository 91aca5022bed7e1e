/*
 * Holds one optional MonthlyReturnRate payload in a BaseBean response.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
class StSignalDataReturnRateItemBean : BaseBean() {

    var data: MonthlyReturnRate? = null

}
