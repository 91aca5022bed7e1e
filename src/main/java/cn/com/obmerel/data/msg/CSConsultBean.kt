/*
 * Response wrapper on BaseBean holding mutable, nullable consult data.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
class CSConsultBean : BaseBean() {
    var data: CSConsultData? = null
}
