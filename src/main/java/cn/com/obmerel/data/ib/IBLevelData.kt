/*
 * Holds the nullable list of IBLevelObj entries under obj.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep

@Keep
class IBLevelData {
    var obj: List<IBLevelObj>? = null
}
