/*
 * The middle layer of the nesting; the address-proof object it holds may be null.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class NeedUploadAddressProofData(var obj: NeedUploadAddressProofObj?)
