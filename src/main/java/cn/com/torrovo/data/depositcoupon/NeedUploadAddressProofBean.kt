/*
 * Adds a nullable address-proof payload to the BaseBean it extends.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class NeedUploadAddressProofBean(
    var data: NeedUploadAddressProofData?
): BaseBean()
