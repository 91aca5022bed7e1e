/*
 * Holds a numeric type, the date text and a likeDate string, with two shorter constructors that
 * fill in defaults.
 */
package cn.com.torrovo.ui.common

import androidx.annotation.Keep

@Keep
data class DateEntity(
    var type: Int = -1,
    var dateContent: String,
    var likeDate: String
) {
    constructor(type: Int, dateContent: String) : this(type, dateContent, "")
    /**
     * The one-argument form sets type to -2 and leaves likeDate empty.
     */
    constructor(dateContent: String) : this(-2, dateContent, "")
}
