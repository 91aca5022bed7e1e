/*
 * Pairs an optional AsicData record with an optional CimaData record; either may be null.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class MoreAboutYouObj(
    var asic: AsicData? = null,
    var cima: CimaData? = null
)
