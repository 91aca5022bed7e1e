/*
 * Groups two nullable lists of possibly-null GuidanceLevel entries with config, user and
 * next-level numbers, and every field defaults to null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class KycGuidanceLevelObj(
    val dependOnLevelList: List<GuidanceLevel?>? = null,
    val guidanceLevelList:List<GuidanceLevel?>? = null,
    val isGuidance:Boolean? = null,
    val kycConfigCode:String? = null,
    val kycConfigId:Int? =null,
    val nextLevel:Int? =null,
    val userId:Int? =null
)
