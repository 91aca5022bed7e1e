/*
 * Bundles a def string and five optional strings defaulting to null; Parcelize generates the
 * Parcelable code, and Serializable allows Java serialization.
 */
package cn.com.torrovo.data.msg

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Keep
@Parcelize
data class PushUrl(
    var def: String?,
    var zh: String? = null,
    var en: String? = null,
    var th: String? = null,
    var ja: String? = null,
    var fr: String? = null
): Parcelable, Serializable
