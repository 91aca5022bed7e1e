/*
 * Parcelable wrapper around a nullable list whose Obj entries may themselves be null.
 */
package cn.com.torrovo.data.msg

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MsgInAppTypeData(
    val obj: List<Obj?>? = null
) : Parcelable {
    @Keep
    @Parcelize
    data class Obj(
        val code: String? = null,
        var count: String? = null,
        val name: String? = null
    ) : Parcelable
}
