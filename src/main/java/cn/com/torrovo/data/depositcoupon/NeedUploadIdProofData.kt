/*
 * Nests Data then Obj inside a BaseBean subclass, each nullable.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class NeedUploadIdProofData(
    var data: Data?
): BaseBean() {
    @Keep
    data class Data(
        var obj: Obj?
    )

    /**
     * Both Obj fields are nullable strings.
     */
    @Keep
    data class Obj(
        var msg: String?,
        var needUploadIdPoaProof: String?
    )

}
