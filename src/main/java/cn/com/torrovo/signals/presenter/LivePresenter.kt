/*
 * Drives a live-stream screen: each method sends one request through mModel (or the API client
 * directly, for event clicks) and, in the RxJava observer it passes, checks resultCode before
 * pushing the result to mView. Most requests treat "V00000" as success and silently drop anything
 * else, while a few toast msgInfo instead. Every observer hands its Disposable to mRxManager in
 * onSubscribe, so the presenter's manager holds all pending subscriptions. Chat history and promo
 * events are kept in messageData and activeData; refreshChatMessages carries no data, so
 * messageData is the only place new messages land.
 */
package cn.com.torrovo.signals.presenter

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.account.MT4AccountTypeBean
import cn.com.torrovo.data.discover.AddAWSData
import cn.com.torrovo.data.discover.ChartMessage
import cn.com.torrovo.data.discover.FilterChartData
import cn.com.torrovo.data.discover.HistoryMessageData
import cn.com.torrovo.data.discover.LiveInfoData
import cn.com.torrovo.data.discover.LiveLikes
import cn.com.torrovo.data.discover.LivePromoData
import cn.com.torrovo.data.discover.PromoEventData
import cn.com.torrovo.data.discover.WbpStatusData
import cn.com.torrovo.data.enums.EnumLinkSkipState
import unnamed.AccountOpener
import unnamed.ApiClient
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import unnamed.HttpHelper
import unnamed.StringUtils
import unnamed.ToastUtil
import unnamed.UserSession

import unnamed.ToastUtils
class LivePresenter : LiveContract.Presenter() {
    var wbpDataBean: WbpStatusData.Obj? = null
    /**
     * Chat history list; getChatContent only appends to it, so it grows across calls and nothing
     * here clears it.
     */
    var messageData = arrayListOf<ChartMessage>()
    /**
     * Promo events; queryLivePromo replaces the whole content on each successful response and
     * passes this same list object to the view.
     */
    var activeData = arrayListOf<PromoEventData>()

    override fun getWatchCount(channelId: Long) {
        mModel?.getWatchCount(channelId, object : ApiObserver<LiveInfoData>() {
            override fun onResult(bean: LiveInfoData) {
                // Non-success codes end here with no view update and no message to the user.
                if ("V00000" != bean.resultCode) {
                    return
                }
                mView?.showWatchCount(bean.data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })

    }

    /**
     * Makes the same getWatchCount model call as getWatchCount with an identical callback, so both
     * routes end in showWatchCount.
     */
    override fun getHistoryWatchCount(channelId: Long) {
        mModel?.getWatchCount(channelId, object : ApiObserver<LiveInfoData>() {
            override fun onResult(bean: LiveInfoData) {
                if ("V00000" != bean.resultCode) {
                    return
                }
                mView?.showWatchCount(bean.data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })
    }

    override fun getChatToken(userId: String, roomArn: String) {
        mModel?.getChartToken(userId, roomArn, object : ApiObserver<DataObjStringBean>() {
            override fun onResult(bean: DataObjStringBean) {
                if ("V00000" != bean.resultCode) {
                    return
                }
                // The token string is passed through StringUtils.ifNull before it reaches the
                // view, since obj may be null.
                mView?.onChatToken(StringUtils.ifNull(bean.data?.obj))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })
    }

    override fun getChatContent(channelId: Long) {
        mModel?.getChatContent(channelId, object : ApiObserver<HistoryMessageData>() {
            override fun onResult(bean: HistoryMessageData) {
                // Only two codes are handled: "V50000" toasts the server's msgInfo and "V00000"
                // appends messages; any other code is ignored.
                when (bean.resultCode) {
                    "V50000" -> {
                        ToastUtils.show(bean.msgInfo)
                    }

                    "V00000" -> {
                        // If obj is missing or is not an ArrayList, the safe cast yields an empty
                        // list, so nothing is appended but the view is still told to refresh.
                        val list = bean.data?.obj as? ArrayList<ChartMessage> ?: arrayListOf()
                        messageData.addAll(list)
                        mView?.refreshChatMessages()
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })
    }

    override fun exitLive(userId: String, channelId: Long) {
        mModel?.exitLive(userId, channelId, object : ApiObserver<BaseBean>() {
            // The response is ignored; only sending the request matters here.
            override fun onResult(bean: BaseBean) {
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })
    }

    override fun addAWSLive(userId: String, roomArn: String, channelId: Long) {
        mModel?.addAWSLive(userId, roomArn, channelId, object : ApiObserver<AddAWSData>() {
            override fun onResult(result: AddAWSData) {
                if ("V00000" == result.resultCode) {
                    // obj is forwarded only when present, so the view never receives a null from
                    // this path.
                    if (result.data.obj != null) {
                        mView?.onAddAWSLive(result.data.obj)
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })
    }

    override fun giveLikes(isLike: Int, channelId: Long) {
        mModel?.giveLikes(isLike, channelId, object : ApiObserver<LiveLikes>() {
            override fun onResult(likes: LiveLikes) {
                if ("V00000" == likes.resultCode) {
                    val data = likes.data.obj
                    mView?.showLikes(likes.data.obj)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })
    }

    override fun filterChatContent(userId: String, roomId: Long, chatContent: String) {
        mModel?.filterChatContent(userId, roomId, chatContent, object : ApiObserver<FilterChartData>() {
            override fun onResult(data: FilterChartData) {
                if ("V00000" != data.resultCode) {
                    return
                }
                // "0" marks accepted content, which the view gets together with its chatId; any
                // other chatCode, including null, routes the text to onChatContentBlocked.
                if (data.data.obj.chatCode == "0") {
                    mView?.onChatContentPassed(data.data.obj.chatContent, data.data.obj.chatId)
                } else {
                    mView?.onChatContentBlocked(data.data.obj.chatContent)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })
    }

    override fun queryLivePromo() {
        mModel?.queryLivePromo(object : ApiObserver<LivePromoData>() {
            override fun onResult(data: LivePromoData) {
                // This endpoint reports success as "00000000", unlike the "V00000" checked by the
                // other requests.
                if ("00000000" != data.resultCode) {
                    return
                }
                val arrayList = data.data.obj
                // Clearing first means a fresh response replaces, rather than extends, the
                // previous promo list.
                activeData.clear()
                activeData.addAll(arrayList)
                mView?.showLivePromo(activeData)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })
    }

    override fun queryStAccountType(needDialog: Boolean) {
        // The dialog is shown only when asked for, but both callbacks hide it on every outcome.
        if (needDialog) mView?.showNetDialog()
        var mMap = HashMap<String, String>()
        // The session token is the only request parameter.
        mMap["token"] = UserSession.getToken()
        mModel?.queryMT4AccountType(mMap, object : ApiObserver<MT4AccountTypeBean>() {
            override fun onResult(bean: MT4AccountTypeBean) {
                mView?.hideNetDialog()

                if (bean.resultCode == "V00000") {
                    val obj = bean.data
                    if (obj != null) {
                        // A successful response with data opens the account guide on the view's
                        // host activity; success with null data does nothing, and other codes
                        // toast msgInfo.
                        mView?.let { AccountOpener.openAccountGuide(it.getHostActivity(), obj, 0) }
                    }
                } else {
                    ToastUtils.show(bean.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()

            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })
    }

    /**
     * Unlike queryStAccountType the dialog is always shown, and c is not sent to the server; it is
     * handed back unchanged to onAccountState along with the result.
     */
    override fun queryMT4AccountState(c: EnumLinkSkipState) {
        mView?.showNetDialog()
        var mMap = HashMap<String, String>()
        mMap["token"] = UserSession.getToken()
        mModel?.queryMT4AccountState(mMap, object : ApiObserver<MT4AccountTypeBean>() {
            override fun onResult(bean: MT4AccountTypeBean) {
                mView?.hideNetDialog()

                // Posts this string on the default EventBus after every response, and again in
                // onError, so subscribers to it learn that the request ended whether it succeeded
                // or not.
                EventBus.getDefault().post("html_dialog_net_finish")

                if (bean.resultCode == "V00000") {
                    val obj = bean.data
                    // obj may be null here; it is passed on without a check.
                    mView?.onAccountState(c, obj)
                } else {
                    ToastUtils.show(bean.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()

                EventBus.getDefault().post("html_dialog_net_finish")
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })
    }

    override fun eventsAddClicksCount(eventId: String) {
        // Calls the API service directly instead of through mModel and subscribes via HttpHelper;
        // the result is ignored and errors keep the base observer's handling.
        val call = ApiClient.appApiService().addEventClicks(eventId, UserSession.getToken())
        HttpHelper.subscribe(call, object : ApiObserver<BaseBean>() {
            override fun onResult(bean: BaseBean) {
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })
    }
}
