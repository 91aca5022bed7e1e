/*
 * Carries card pay order details as a Parcelable; every field is nullable and defaults to null.
 */
package cn.com.torrovo.data.card

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class CardPayOrderData(
    val cardNumber: String? = null,
    val estimatedFrozenAmount: String?= null,
    val estimatedFrozenCurrency: String?= null,
    val expireAt: Long?= null,
    val merchantName: String?= null,
    val orderNo: String?= null,
    val originalAmount: String?= null,
    val originalCurrency: String?= null,
    val serverTime: Long?= null,
    val transactionTime: Long?= null,
    val authForm: String?= null,
    val otpCode: String?= null,
) : Parcelable
