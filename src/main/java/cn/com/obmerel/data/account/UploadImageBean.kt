/*
 * Wraps an optional UploadFileData, null by default, as a BaseBean subclass.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class UploadImageBean(
    var data: UploadFileData? = null
) : BaseBean()
