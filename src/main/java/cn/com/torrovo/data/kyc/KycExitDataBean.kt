/*
 * Parcelable holder of card level, title, two text bodies and display flags, each with a default.
 */
package cn.com.torrovo.data.kyc

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class KycExitDataBean(
    var cardLevel: String? = "",
    var isPoi: Boolean = true,
    var isUpgrade: Boolean = false,
    var title: String? = "",
    var content1: CharSequence? = "",
    var content2: CharSequence? = "",
    var isShowConfetti: Boolean = false,
    var isButtonShow: Boolean = true,
) : Parcelable
