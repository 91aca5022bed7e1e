/*
 * Parcelable card-permission bean holding a title and the poi and poa title/description text
 * pairs.
 */
package cn.com.torrovo.data.card

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CardThresholdPermissionFullBean(
    var title: String,
    var poiTitle: String,
    var poiDesc: String,
    var poaTitle: String,
    var poaDesc: String
) : BaseOpenCardPermissionBean(), Parcelable {
    /**
     * Every instance starts at 2, though var still allows reassignment.
     */
    override var type: Int = 2
}
