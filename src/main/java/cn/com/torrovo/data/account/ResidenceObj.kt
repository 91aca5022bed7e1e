/*
 * Groups ResidenceObjList entries under one letterName; @JvmField exposes both as public fields.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import kotlin.jvm.JvmField

@Keep
class ResidenceObj {
    @JvmField
    var letterName: String? = null

    @JvmField
    var list: List<ResidenceObjList?>? = null
}
