package unnamed

import cn.com.torrovo.data.msg.CSConsultBean

/** The help centre as its MVP presenter (page/customerservice's CSPresenter) drives it: the consult answer and the chat key. */
interface CustomerServiceView {
    fun onConsultResult(bean: CSConsultBean)

    /** The chat channel's key arrived (the presenter holds it); [isAutoIntoCS] as the request was asked. */
    fun onChannelKeyResult(isAutoIntoCS: Boolean)
}
