/*
 * Holds an optional PlatformTypeObj under obj, with no base class, unlike PlatformTypeTitleData.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class PlatformTypeTitleDataObj(
    var obj:PlatformTypeObj? = null
)
