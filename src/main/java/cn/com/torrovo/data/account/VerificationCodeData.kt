/*
 * Nests the SMS code id two levels deep, from data to obj to smsCodeId, so a reader must
 * null-check each level.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class VerificationCodeData(
    var data: ObjBean?
) : BaseBean() {
    @Keep
    class ObjBean(
        val obj: SmsCodeBean?
    )

    @Keep
    class SmsCodeBean(
        val smsCodeId: String?
    )
}
