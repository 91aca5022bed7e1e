/*
 * Innermost address-proof record, holding two nullable strings: needUploadAddressProof and msg.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class NeedUploadAddressProofObj(
    var needUploadAddressProof: String?,
    var msg: String?
)
