/*
 * Pairs optional AsicData and CimaData sections; either may be null independently.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class MoreAboutYouObj(
    var asic:AsicData?=null,
    var cima:CimaData?=null
)
