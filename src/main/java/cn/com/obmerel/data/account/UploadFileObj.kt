/*
 * Holds two mutable nullable image file strings, both null until assigned.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class UploadFileObj (
    var imgFile: String? = null,
    var imgFileoos: String? = null
)
