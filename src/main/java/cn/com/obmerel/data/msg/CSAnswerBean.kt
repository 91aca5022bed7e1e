/*
 * Response wrapper on BaseBean holding mutable, nullable answer data.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
class CSAnswerBean : BaseBean() {
    var data: CSAnswerData? = null
 }
