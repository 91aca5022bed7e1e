/*
 * Wraps one nullable ManageFundsDetailsObj and, unlike ManageFundsBean, does not extend BaseBean.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
class ManageFundsDetailsBean {
    var obj: ManageFundsDetailsObj? = null
}
