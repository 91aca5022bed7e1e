/*
 * Holds hint text with a nullable title and an icon id; secondary constructors fill omitted
 * values.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class HintLocalData(
        val title: String?,
        val content: String?,
        val iconId: Int
){
    /**
     * Title becomes an empty string, not null, and iconId becomes 0.
     */
    constructor(content: String?) : this("", content, 0)
    constructor(title: String?, content: String?) : this(title, content, 0)
}
