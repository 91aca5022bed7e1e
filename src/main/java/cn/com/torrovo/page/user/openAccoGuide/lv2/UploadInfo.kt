/*
 * Holds optional image-upload strings; @Keep stops shrinkers renaming them.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv2

import androidx.annotation.Keep

@Keep
data class UploadInfo (
    val imgFile: String? = null,
    val imgFileoos: String? = null,
    val fileType: String? = null,
)
