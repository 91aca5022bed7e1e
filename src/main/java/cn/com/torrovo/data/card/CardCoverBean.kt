/*
 * Parcelable bundle of permissions, an OpenCardBean and a level string.
 */
package cn.com.torrovo.data.card

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CardCoverBean(
    val permissionList: List<BaseOpenCardPermissionBean>? = null,
    val originalBean: OpenCardBean? = null,
    val level: String = "",
) : Parcelable
