/*
 * Holds a single nullable string, obj, which defaults to null when omitted.
 */
package cn.com.torrovo.data.kyc

import androidx.annotation.Keep

@Keep
class UploadFileResultBean(
    var obj: String? = null,
)
