/*
 * Carries the address-proof requirement and a message, both as nullable strings.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class NeedUploadAddressProofObj(var needUploadAddressProof: String?, var msg:String?)
