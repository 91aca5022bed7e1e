/*
 * Pairs a chatToken string with a userId string, both non-null and immutable.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class ChartTokenBean(
    val chatToken:String,
    val userId:String
)
