/*
 * Names a margin type and its level ranges; both may be null.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
class RuleMargin {
    var type: String? = null
    var levelRanges: ArrayList<LevelRange>? = null
}
