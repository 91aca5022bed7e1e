/*
 * Response wrapper on BaseBean holding mutable, nullable contact-us data.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
class CSContactusBean : BaseBean() {
    var data: CSContactusData? = null
}
