/*
 * Holds four nullable strings, zh, en, ja and th; Parcelize generates the Parcelable code and
 * Serializable allows Java serialization.
 */
package cn.com.torrovo.data.msg

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Keep
@Parcelize
data class PushTitle(
    var zh: String? = null,
    var en: String? = null,
    var ja: String? = null,
    var th: String? = null
) : Parcelable, Serializable
