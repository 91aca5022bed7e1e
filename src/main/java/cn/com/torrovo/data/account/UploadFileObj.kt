/*
 * Pairs an image file value with its path on OSS, both nullable and mutable.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class UploadFileObj(
    var imgFile: String? = null,
    var imgFileoos: String? = null       //图片在oss上的路径
)
