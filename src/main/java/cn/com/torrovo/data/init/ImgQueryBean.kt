/*
 * Extends BaseBean with a nested, all-nullable payload: data holds obj, which carries an event id,
 * jump model and image URL.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.msg.PushBean

@Keep
data class ImgQueryBean(
    var data: Data?
): BaseBean(){
    @Keep
    data class Data(
        var obj: DataObj?
    )
    @Keep
    data class DataObj(
        val eventId: String?,
        val appJumpDefModel: PushBean?,
        val imgUrl: String?
    )
}
