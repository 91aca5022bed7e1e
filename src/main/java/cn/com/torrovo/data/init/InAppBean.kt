/*
 * Extends BaseBean with a nullable list of in-app event entries, each holding text, image, timing
 * and jump-target fields.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import cn.com.torrovo.common.view.popup.NewVersionGuideBean
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.msg.PushBean

@Keep
data class InAppBean(
    var data: List<InAppData>? = null,
) : BaseBean() {

    /**
     * Every field may be null, but promoLibraryName and originalEventDesc have no default, so
     * Kotlin callers must pass them.
     */
    @Keep
    data class InAppData(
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
        var imgList: MutableList<NewVersionGuideBean>? = null,
        val promoLibraryName: String?,
        val originalEventDesc: String?,
    )
}
