/*
 * Lists the third-party sign-in providers, Telegram and Google, that can be passed between pages.
 */
package cn.com.torrovo.page.login

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
enum class ThirdHandleType(
): Parcelable {
    TELEGRAM,
    GOOGLE,
}
