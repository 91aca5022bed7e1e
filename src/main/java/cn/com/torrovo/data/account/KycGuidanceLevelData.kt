/*
 * Holds one optional KycGuidanceLevelObj, which defaults to null when none is supplied.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class KycGuidanceLevelData(
    val obj: KycGuidanceLevelObj? =null
)
