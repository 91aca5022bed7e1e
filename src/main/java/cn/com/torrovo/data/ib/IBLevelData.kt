/*
 * Holds a nullable mutable list of IBLevelObj entries, which stays null until it is assigned.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

@Keep
class IBLevelData {
    var obj: MutableList<IBLevelObj>? = null
}
