/*
 * Keep-annotated holder of three nullable upload strings, all defaulting to null.
 */
package cn.com.obmerel.page.user.openAccoGuide.lv2

import androidx.annotation.Keep

@Keep
data class UploadInfo(

    val imgFile: String? = null,
    val imgFileoos: String? = null,
    val fileType: String? = null
)
