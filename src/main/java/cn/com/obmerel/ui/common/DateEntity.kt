/*
 * Holds a type code, dateContent and likeDate, and the secondary constructors leave likeDate
 * empty.
 */
package cn.com.obmerel.ui.common

import androidx.annotation.Keep

@Keep
data class DateEntity (
    var type: Int = -1,
    var dateContent: String,
    var likeDate: String
  ){
    /**
     * Uses type -2, not the -1 default.
     */
    constructor(dateContent: String) : this(-2, dateContent, "")

    constructor(type: Int, dateContent: String) : this(type, dateContent, "")

  }
