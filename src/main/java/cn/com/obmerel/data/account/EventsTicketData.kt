/*
 * Models a response that nests Data, then Obj, then a list of AdsenseContent entries; every field
 * is nullable or has a default, so each level may be absent.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.msg.PushBean

@Keep
data class EventsTicketData(
    val data: Data?
) : BaseBean() {

    @Keep
    data class Data(
        val obj: Obj?
    )

    /**
     * userCouponId defaults to -1 and remainDays defaults to 0 when the constructor is not given
     * them.
     */
    @Keep
    data class Obj(
        val adsenseContents: List<AdsenseContent?>?,
        val couponId: String?,
        val rookieTicketAddress: String?,
        var userCouponId: Int = -1,
        var couponDes:String?,
        var aimUser:Int?,
        var couponType:String?,
        var remainDays: Int = 0,
        var infoUrl:String?,
        var amountDes:String?

    )

    /**
     * Each entry pairs an image and a PushBean jump target with start and end times kept as
     * strings.
     */
    @Keep
    data class AdsenseContent(
        val appJumpDefModel: PushBean?,
        val endTime: String?,
        val eventsStatus: Int?,
        val imgUrl: String?,
        val startTime: String?


    )


    @Keep
    data class Titles(
        val en: String?,
        val zh: String?
    )
}
