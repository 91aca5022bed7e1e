/*
 * Holds an upload's path, name and type, each nullable and defaulting to null.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class UploadFileInfo(val filePath:String? = null,
                          val fileName:String? = null,
                          val fileType:String? = null)
