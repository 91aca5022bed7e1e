/*
 * Extends BaseBean with string fields describing a passkey, each starting empty.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class PasskeyBean : BaseBean() {
    /**
     * The only non-null field here.
     */
    var displayName: String = ""
    var userId: String? = ""
    var passKeyId: String? = ""
    var challenge: String? = ""
    var model: String? = ""
    var createDateTime: String? = ""
}
