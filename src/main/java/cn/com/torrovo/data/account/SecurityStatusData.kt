/*
 * Response model nesting Data then Obj, whose nullable flags give password, two-factor and passkey
 * status.
 */
package cn.com.torrovo.data.account

import android.os.Parcelable
import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean
import kotlinx.parcelize.Parcelize

@Keep
data class SecurityStatusData(
    val data: Data?
):BaseBean() {
    @Keep
    data class Data(
        val obj: Obj? = null
    )

    /**
     * Only Obj is Parcelable, so it alone can pass through an Intent.
     */
    @Keep
    @Parcelize
    data class Obj(
        val strongPassword: Boolean? = null,
        val twoFactorUser: Boolean? = null,
        val passKeyStatus: Boolean? = null
    ):Parcelable
}
