/*
 * Nests Data, then Obj, under a BaseBean subclass. Every level and field is nullable, so readers
 * must null-check each step.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class NeedUploadIdProofBean(
    var data: Data?
) : BaseBean() {
    @Keep
    data class Data(
        var obj: Obj?
    )

    @Keep
    data class Obj(
        var msg: String?,
        var needUploadIdPoaProof: String?
    )
}
