/*
 * Extends BaseBean with a mutable, nullable OpenWalletObj payload, null until assigned.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class OpenWalletBean: BaseBean() {
    var data: OpenWalletObj? = null
}
