/*
 * Extends BaseBean with an optional UploadFileData payload, which is null until set.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class UploadImageBean(
    var data: UploadFileData? = null
): BaseBean()
