/*
 * Parcelable holder of four nullable string fields, all defaulting to null, parcelized through the
 * kotlinx.android.parcel annotation.
 */
package cn.com.torrovo.data.card

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class DeviceReportResult(
    val status: String? = null,
    val brand: String? = null,
    val regular: String? = null,
    val userId: String? = null
): Parcelable
