/*
 * BaseBean response whose nullable data holds the commission balance summary.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
class CommissionManageBean : BaseBean(){
    var data : CommissionManageData? = null
}
