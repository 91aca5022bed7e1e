/*
 * Holds two accepted-state strings; @Keep prevents shrinking, and Serializable permits Java
 * serialization.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OpenConditionData(
    var authorityAccepted: String,
    var depositAccepted: String,
) : Serializable
