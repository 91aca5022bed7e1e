/*
 * Carries push message fields, including nested PushUrl, PushTitle and PushParam objects, and can
 * be written to a Parcel or serialized.
 */
package cn.com.torrovo.data.msg

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Keep
@Parcelize
data class PushBean(
    var regulator: String? = null,
    var openType: String? = null,
    var viewType: String? = null,
    var urls: PushUrl? = null,
    var titles: PushTitle? = null,
    var title: String? = null,
    var param: PushParam? = null,
    var status: String = "-1",
    var accountStep: String? = null,
    var eventId: String? = null,
    var product: String? = null
) : Parcelable, Serializable
