/*
 * Extends BaseBean with a nullable CheckPassKeyAnd2fa payload, null until assigned.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class PasskeyLoginData : BaseBean() {
    var data: CheckPassKeyAnd2fa? = null
}
