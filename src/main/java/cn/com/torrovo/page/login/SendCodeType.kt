/*
 * Sets the channels a verification code can be sent over, each with the fixed string code kept in
 * value.
 */
package cn.com.torrovo.page.login

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
enum class SendCodeType(
    val value: String,
): Parcelable {
    /**
     * The value strings run from "1" to "5" in the declared order.
     */
    PHONE("1"),
    WHATSAPP("2"),
    ZALO("3"),
    VOICE("4"),
    EMAIL("5")
}
