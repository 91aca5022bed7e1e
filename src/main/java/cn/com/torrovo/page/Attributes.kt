/*
 * Pairs a photo with a user name. @Keep keeps the class and its property names through shrinking.
 */
package cn.com.torrovo.page

import androidx.annotation.Keep

@Keep
data class Attributes(
    val photo: String,
    val userName: String
)
