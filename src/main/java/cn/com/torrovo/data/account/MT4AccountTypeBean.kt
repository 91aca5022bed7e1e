/*
 * Adds a nullable MT4AccountTypeObj payload to BaseBean; it stays null until assigned.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class MT4AccountTypeBean : BaseBean() {
    var data: MT4AccountTypeObj? = null
}
