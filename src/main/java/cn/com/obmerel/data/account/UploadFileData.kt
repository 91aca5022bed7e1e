package cn.com.obmerel.data.account

import androidx.annotation.Keep

/**
 * 上传图片返回的信息
 */
@Keep
class UploadFileData(var obj: UploadFileObj? = null)
