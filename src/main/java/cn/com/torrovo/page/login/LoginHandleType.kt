/*
 * Lists the two login identifiers a user can sign in with: phone or email.
 */
package cn.com.torrovo.page.login

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
enum class LoginHandleType(
): Parcelable {
    PHONE,
    EMAIL,
}
