/*
 * Holds two non-null strings, authorityAccepted and depositAccepted, and implements Serializable.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OpenConditionData(
    var authorityAccepted: String,
    var depositAccepted: String
) : Serializable
