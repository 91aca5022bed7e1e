/*
 * Holds an activity response as Data wrapping Obj, with every level nullable, so readers must
 * null-check each step.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean
import java.io.Serializable

@Keep
data class LossActiveData(
    val data: Data?
) : BaseBean() {

    @Keep
    data class Data(
        val obj: Obj?
    )

    /**
     * Only Obj is Serializable, and banner is its one reassignable field.
     */
    @Keep
    data class Obj(
        val activeId: String?,
        val position1Txt: String?,
        val position2Txt: String?,
        val position3Txt: String?,
        val moneyIcon: String?,
        val moneyIconLimit: String?,
        val tcUrl: String?,
        var banner: List<DepositPromoBanner>?
    ) : Serializable
}
