/*
 * Holds a single nullable challenge string, null until assigned.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
class PasskeyRegisterData {
    var challenge: String? = null
}
