package cn.com.torrovo.page.notice.viewmodel

import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.msg.MsgInAppTypeData
import unnamed.ApiClient
import org.greenrobot.eventbus.EventBus
import unnamed.ResourceHelper
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class NoticeViewModel : BaseViewModel() {

    var unReadNoticeCount: Int = 0

    init {
        msgInAppTypeApi()
    }

    /**
     * Tab order is fixed here. COPY_TRADING appears only when copy trading is enabled. The list is
     * built once, on first access, so later changes to that flag or to the supervise type are not
     * reflected.
     */
    val titleList: List<MsgInAppTypeData.Obj> by lazy {
        ArrayList<MsgInAppTypeData.Obj>().apply {
            add(MsgInAppTypeData.Obj(TYPE_TRADE,name = ResourceHelper.getString(R.string.signal_trade)))
            if (UserSession.isStAccount()) {
                add(MsgInAppTypeData.Obj(TYPE_COPY_TRADING,name = ResourceHelper.getString(R.string.copy_trading)))
            }
            add(MsgInAppTypeData.Obj(TYPE_PRICE_ALERT,name = ResourceHelper.getString(R.string.price_alerts)))
            add(MsgInAppTypeData.Obj(TYPE_ACCOUNT,name = ResourceHelper.getString(R.string.account)))
            add(MsgInAppTypeData.Obj(TYPE_ANNOUNCEMENT,name = ResourceHelper.getString(R.string.announcements)))
            // Supervise types "1" and "13" get the news title, all others news_events; both use
            // TYPE_NEWS_EVENTS.
            when (SpManager.getSuperviseType()) {
                "1", "13" -> add(MsgInAppTypeData.Obj(TYPE_NEWS_EVENTS,name = ResourceHelper.getString(R.string.news)))
                else -> add(MsgInAppTypeData.Obj(TYPE_NEWS_EVENTS,name = ResourceHelper.getString(R.string.news_events)))
            }

        }
    }

    fun msgInAppReadAllApi() {
        requestNet({
            ApiClient.apiService().markAllInAppRead(UserSession.getToken())
        }, {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
                return@requestNet
            }
            // Local count and red point are cleared only after a successful response, so a failed
            // request leaves them as they were.
            unReadNoticeCount = 0
            SpManager.setRedPointState(false)
            EventBus.getDefault().post("point_remind_msg_hide")
            sendEvent(DataEvent(EVENT_READ_ALL))
        },showLoading = true)
    }

    fun msgInAppTypeApi() {
        requestNet({
            ApiClient.apiService().getInAppMessageTypes(UserSession.getToken())
        }, {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
                return@requestNet
            }
            it.data?.obj?.forEach { data ->
                titleList.firstOrNull { data?.code == it.code }?.count = data?.count
                // A null or non-numeric count is treated as 0, so it adds nothing and sends no
                // SHOW event.
                if (StringUtils.intOrDefault(data?.count, 0) != 0) {
                    unReadNoticeCount += StringUtils.intOrDefault(data?.count, 0)
                    sendEvent(DataEvent(EVENT_SHOW, data))
                }
            }
            // The stored red point state and the posted EventBus message always agree: shown when
            // the total is above zero, hidden otherwise.
            if (unReadNoticeCount > 0) {
                SpManager.setRedPointState(true)
                EventBus.getDefault().post("point_remind_msg_show")
            } else {
                SpManager.setRedPointState(false)
                EventBus.getDefault().post("point_remind_msg_hide")
            }
        })
    }

    companion object {
        const val TYPE_TRADE = "TRADE"
        const val TYPE_COPY_TRADING = "COPY_TRADING"
        const val TYPE_PRICE_ALERT = "PRICE_ALERT"
        const val TYPE_ACCOUNT = "ACCOUNT"
        const val TYPE_ANNOUNCEMENT = "ANNOUNCEMENT"
        const val TYPE_NEWS_EVENTS = "NEWS_EVENTS"

        const val EVENT_SHOW = "SHOW"
        const val EVENT_READ = "READ"
        const val EVENT_READ_ALL = "READ_ALL"
    }
}
