/*
 * Holds the path, name and type of one file, each of which may be null.
 */
package cn.com.torrovo.data.kyc

import androidx.annotation.Keep

@Keep
data class PoiWalletFileItemBean(
    var filePath: String?,
    var fileName: String?,
    var fileType: String?
)
