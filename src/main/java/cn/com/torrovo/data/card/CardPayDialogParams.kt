/*
 * Parcelable bundle of pay order data and a nullable verifyMethod code.
 */
package cn.com.torrovo.data.card

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CardPayDialogParams(
    val cardPayData: CardPayOrderData,
    val verifyMethod: Int?): Parcelable
