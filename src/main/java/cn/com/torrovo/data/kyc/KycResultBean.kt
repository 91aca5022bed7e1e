/*
 * Parcelable KYC result with a required kycType and a nullable status, card and notes.
 */
package cn.com.torrovo.data.kyc

import android.os.Parcelable
import androidx.annotation.Keep
import cn.com.torrovo.data.card.OpenCardBean
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class KycResultBean(
    var kycType: String,
    var status: String?,
    var cardBean: OpenCardBean?,
    var processedNotes: String? = "",
) : Parcelable
