/*
 * Carries passkey and two-factor check results in a nullable, Serializable Obj.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class CheckPassKeyAnd2fa {
    var obj: Obj? = null

    @Keep
    class Obj : Serializable {
        var jsonData: String? = null
        var passKeyId: String? = null
        /**
         * These flags start false rather than null, but null can still be assigned.
         */
        var overLimitUser: Boolean? = false
        var currentDeviceHasSet: Boolean? = false
        var passKeyStatus: Boolean? = false
        var twoFactorUser: Boolean? = false
    }
}
