/*
 * Holds one nullable event entry: an id, a PushBean jump target and an image URL.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import cn.com.torrovo.data.msg.PushBean

@Keep
data class ImgQueryData(
    var obj: DataObj?
) {
    /**
     * Also the element type of ImgAdvertInfoObj.eventsList.
     */
    @Keep
    data class DataObj(
        val eventId: String?, val appJumpDefModel: PushBean?, val imgUrl: String?
    )
}
