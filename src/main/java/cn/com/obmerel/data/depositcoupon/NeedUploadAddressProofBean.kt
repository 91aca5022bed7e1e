/*
 * A response type extending BaseBean whose address-proof data may be null.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class NeedUploadAddressProofBean(var data: NeedUploadAddressProofData?) : BaseBean()
