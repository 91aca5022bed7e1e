/*
 * Holds a result code, type and message text, plus a nullable list of entries, each describing an
 * event image with timing, display location, a jump target and an extra image list.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep
import cn.com.obmerel.common.view.popup.NewVersionGuideBean
import cn.com.obmerel.data.msg.PushBean

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
data class InAppBean(
    var data: List<Data>? = null,
    var msgInfo: String? = null,
    var resultCode: String? = null,
    var resultType: String? = null
) {
    /**
     * Every field defaults to null, so readers must null-check each value.
     */
    @Keep
    data class Data(
        var appJumpDefModel: PushBean? = null,
        var autoCloseTime: Long? = null,
        var displayLocation: String? = null,
        var endTime: String? = null,
        var eventId: String? = null,
        var eventsDesc: String? = null,
        var eventsHot: Int? = null,
        var eventsName: String? = null,
        var eventsStatus: Int? = null,
        var id: Int? = null,
        var imgType: Int? = null,
        var imgUrl: String? = null,
        var longTerm: Int? = null,
        var startTime: String? = null,
        var imgList: MutableList<NewVersionGuideBean>? = null
    )

}
