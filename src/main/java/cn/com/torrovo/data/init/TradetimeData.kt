/*
 * Pairs enDay with a list of time strings, and is Serializable so Java serialization can carry it.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TradetimeData(val enDay: String, val timeList: List<String>) : Serializable
