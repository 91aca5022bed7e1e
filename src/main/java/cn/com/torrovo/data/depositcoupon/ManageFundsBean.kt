/*
 * Wraps a nullable ManageFundsData around the fields inherited from BaseBean.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class ManageFundsBean : BaseBean() {
    var data: ManageFundsData? = null
}
