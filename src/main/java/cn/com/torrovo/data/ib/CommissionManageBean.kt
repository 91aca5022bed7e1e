/*
 * A BaseBean subclass whose nullable data starts null and points to CommissionManageData.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
class CommissionManageBean : BaseBean() {
    var data: CommissionManageData? = null
}
