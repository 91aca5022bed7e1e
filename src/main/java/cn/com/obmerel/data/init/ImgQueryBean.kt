/*
 * Holds one image event reached as data then obj.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.msg.PushBean

@Keep
data class ImgQueryBean(
    var data: Data?
): BaseBean(){
    @Keep
    data class Data(
        var obj: DataObj?
    )
    /**
     * Also used as the element type of ImgAdvertInfoObj.eventsList.
     */
    @Keep
    data class DataObj(
        val eventId: String?,
        val appJumpDefModel: PushBean?,
        val imgUrl: String?
    )
}
