/*
 * Pairs a user id with that user's photo and name attributes.
 */
package cn.com.obmerel.page

import androidx.annotation.Keep

@Keep
data class Sender(
    val Attributes: Attributes,
    val UserId: String
)
