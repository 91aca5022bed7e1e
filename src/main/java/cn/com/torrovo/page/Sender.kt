/*
 * Pairs a UserId string with that sender's Attributes.
 */
package cn.com.torrovo.page

import androidx.annotation.Keep

@Keep
data class Sender(
    val Attributes: Attributes,
    val UserId:String
)
