/*
 * Response bean extending BaseBean, whose data field holds the account-type payload and stays null
 * until it is set.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
class MT4AccountTypeBean : BaseBean() {

    var data: MT4AccountTypeData? = null

}
