/*
 * Parcelable pay settings; isFrictionless is a var, so it can change after creation.
 */
package cn.com.torrovo.data.card

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CardPaySettingData(
    var isFrictionless: Int? = null,
    val allowEnableFrictionless: Boolean? = null
) : Parcelable
