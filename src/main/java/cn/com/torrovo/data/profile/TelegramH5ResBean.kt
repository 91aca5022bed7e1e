/*
 * Parcelable record of a Telegram response; every field, even id and auth_date, is a nullable
 * String, and @Parcelize generates the Parcel code.
 */
package cn.com.torrovo.data.profile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TelegramH5ResBean(
    val id: String?,
    val first_name: String?,
    val last_name: String?,
    val auth_date: String?,
    val hash: String?,
    val username: String?,
    val photo_url: String?,
) : Parcelable
