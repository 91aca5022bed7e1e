/*
 * A plain class rather than a data class, so no equals or copy is generated.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
class UploadFileData(
    var obj: UploadFileObj? = null
)
