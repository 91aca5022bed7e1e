/*
 * Carries one account's balance figures, mostly as String and Double pairs, and is Parcelable so
 * it can move between Android components.
 */
package cn.com.torrovo.data.wallet

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Every property defaults to null, so a no-argument constructor call works.
 */
@Keep
@Parcelize
data class AccountAsset(
    val accountType : Int? = null,
    val totalCryptoBalance : String? = null,
    val totalOriginCryptoBalance : Double? = null,
    val totalFiatBalance : String? = null,
    val totalOriginFiatBalance : Double? = null,
    val percentage : Double? = null,
    val availableBalance : String? = null,
    val originAvailableBalance : Double? = null
) : Parcelable
