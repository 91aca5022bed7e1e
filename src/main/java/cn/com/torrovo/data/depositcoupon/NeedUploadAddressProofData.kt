/*
 * Middle layer of the address-proof response, holding a nullable obj.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class NeedUploadAddressProofData(
    var obj: NeedUploadAddressProofObj?
)
