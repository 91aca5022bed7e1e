/*
 * Drives a live-stream screen by sending network requests and passing the results to the view:
 * joining and leaving a stream, chat tokens, chat history and filtering, watch counts, likes,
 * promotions and trading-account checks. Each method hands an anonymous BaseObserver either to
 * mModel or, for click counting, to RxHelper with the API service. onSubscribe files the
 * Disposable in mRxManager, onNext casts the payload to the bean that call expects, and a private
 * onResult checks resultCode before calling mView. Because both are reached through safe calls, a
 * null mModel skips the request and a null mView drops the result.
 */
package cn.com.obmerel.signals.presenter

import android.os.Bundle
import cn.com.obmerel.R
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.DataObjStringBean
import cn.com.obmerel.data.account.MT4AccountTypeBean
import cn.com.obmerel.data.discover.AddAWSBean
import cn.com.obmerel.data.discover.ChartMessage
import cn.com.obmerel.data.discover.FilterChartBean
import cn.com.obmerel.data.discover.HistoryMessageBean
import cn.com.obmerel.data.discover.LiveInfoData
import cn.com.obmerel.data.discover.LiveLikes
import cn.com.obmerel.data.discover.LivePromoBean
import cn.com.obmerel.data.discover.PromoEventData
import cn.com.obmerel.data.discover.WbpStatusData
import cn.com.obmerel.data.enums.EnumLinkSkipState
import cn.com.obmerel.page.html.HtmlActivity
import unnamed.AccountActionHelper
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.EventBus
import unnamed.RxHelper
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.ifNull

class LivePresenter : LiveContract.Presenter() {

    var wbpDataBean: WbpStatusData.Obj? = null

    /**
     * Chat history gathered by getChatContent. Responses are appended and this class never clears
     * the list, so each successful call adds to what earlier calls loaded.
     */
    var messageData: ArrayList<ChartMessage> = ArrayList()
    /**
     * Promotions from queryLivePromo. Its contents are replaced on each accepted response, and
     * this same list instance is handed to showActivePromo.
     */
    var activeData: ArrayList<PromoEventData> = ArrayList()

    /**
     * Joins the stream. The view hears back only when resultCode is "V00000" and data.obj is
     * non-null; other outcomes reach only BaseObserver's handling.
     */
    override fun addAWSLive(userId: String, roomArn: String, liveId: Long) {
        mModel?.addAWSLive(userId, roomArn, liveId, object : BaseObserver() {
            override fun onNext(o: Any) {
                onResult(o as AddAWSBean)
            }

            override fun onSubscribe(d: Disposable) {
                // Keeps the subscription with the others held in mRxManager rather than leaving it
                // untracked; every request in this class does the same.
                mRxManager.add(d)
            }

            private fun onResult(dataBean: AddAWSBean) {
                if ("V00000" == dataBean.resultCode) {
                    if (dataBean.data.obj != null) {
                        mView?.showAwsLive(dataBean.data.obj)
                    }
                }
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
            }
        })
    }

    /**
     * Bypasses mModel and calls the API service through RxHelper, so this request is sent even
     * when mModel is null. A user without a token sends an empty string, and the response is cast
     * but not used.
     */
    override fun eventsAddClicksCount(eventId: String) {
        RxHelper.subscribe(ApiClient.appApiService().addClicksCount(eventId, UserManager.getInstance().user.token.orEmpty()), object : BaseObserver() {
            override fun onNext(o: Any) {
                onResult(o as BaseBean<*>)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            private fun onResult(bean: BaseBean<*>) {
            }
        })
    }

    /**
     * Leaves the stream. The response is cast to BaseBean and nothing is passed to the view.
     */
    override fun exitLive(userId: String, liveId: Long) {
        mModel?.exitLive(userId, liveId, object : BaseObserver() {
            override fun onNext(o: Any) {
                onResult(o as BaseBean<*>)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            private fun onResult(dataBean: BaseBean<*>) {

            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
            }
        })
    }

    /**
     * Submits a chat message to the server before it is shown. The view gets nothing unless
     * resultCode is "V00000".
     */
    override fun filterChatContent(userId: String, liveId: Long, chatContent: String) {
        mModel?.filterChatContent(userId, liveId, chatContent, object : BaseObserver() {
            override fun onNext(o: Any) {
                onResult(o as FilterChartBean)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            private fun onResult(dataBean: FilterChartBean) {
                if ("V00000" != dataBean.resultCode) {
                    return
                }
                // Routing depends only on chatCode. "0" goes to showChatContent with the returned
                // text and chatId. Any other value, null included, goes to showFilteredChat with
                // the text alone.
                if ("0" == dataBean.data.obj.chatCode) {
                    mView?.showChatContent(dataBean.data.obj.chatContent, dataBean.data.obj.chatId)
                } else {
                    mView?.showFilteredChat(dataBean.data.obj.chatContent)
                }
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
            }
        })
    }

    override fun getChatContent(liveId: Long) {
        mModel?.getChatContent(liveId, object : BaseObserver() {
            override fun onNext(o: Any) {
                onResult(o as HistoryMessageBean)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            private fun onResult(dataBean: HistoryMessageBean) {
                // Two codes are handled: "V50000" shows msgInfo as a toast and "V00000" loads
                // messages. Any other code does nothing.
                if ("V50000" == dataBean.resultCode) {
                    ToastUtils.show(dataBean.msgInfo)
                } else if ("V00000" == dataBean.resultCode) {
                    // The cast needs data.obj to be a non-null ArrayList. If data or obj is
                    // missing, the cast throws inside onNext before refreshChatHistory runs.
                    messageData.addAll(dataBean.data?.obj as ArrayList<ChartMessage>)
                    mView?.refreshChatHistory()
                }
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
            }
        })
    }

    override fun getChatToken(userId: String, roomArn: String) {
        // The model method is spelled getChartToken while this presenter method is getChatToken.
        mModel?.getChartToken(userId, roomArn, object : BaseObserver() {
            override fun onNext(o: Any) {
                onResult(o as DataObjStringBean)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            private fun onResult(dataBean: DataObjStringBean) {
                if ("V00000" != dataBean.resultCode) {
                    return
                }
                // The safe-call chain sends a missing data or obj to ifNull instead of throwing,
                // so showChatToken runs for every "V00000" response.
                mView?.showChatToken(dataBean.data?.obj.ifNull())
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
            }
        })
    }

    /**
     * Calls the same model method and view callback as getWatchCount, so the view cannot tell
     * which of the two produced a count.
     */
    override fun getHistoryWatchCount(liveId: Long) {
        mModel?.getWatchCount(liveId, object : BaseObserver() {
            override fun onNext(o: Any) {
                onResult(o as LiveInfoData)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            private fun onResult(dataBean: LiveInfoData) {
                if ("V00000" != dataBean.resultCode) {
                    return
                }
                // Passes the whole data object, not data.obj as most other handlers do.
                mView?.showWatchCount(dataBean.data)
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
            }
        })
    }

    override fun getWatchCount(liveId: Long) {
        mModel?.getWatchCount(liveId, object : BaseObserver() {
            override fun onNext(o: Any) {
                onResult(o as LiveInfoData)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            private fun onResult(dataBean: LiveInfoData) {
                if ("V00000" != dataBean.resultCode) {
                    return
                }
                mView?.showWatchCount(dataBean.data)
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
            }
        })
    }

    override fun giveLikes(type: Int, liveId: Long) {
        // type is forwarded to the model unchanged.
        mModel?.giveLikes(type, liveId, object : BaseObserver() {
            override fun onNext(o: Any) {
                onResult(o as LiveLikes)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            private fun onResult(dataBean: LiveLikes) {
                if ("V00000" == dataBean.resultCode) {
                    dataBean.data.obj.let {
                    }
                    // Only "V00000" responses update the displayed likes.
                    mView?.showLikes(dataBean.data.obj)
                }
            }


            override fun onError(throwable: Throwable) {
                super.onError(throwable)
            }
        })
    }

    override fun queryLivePromo() {
        mModel?.queryLivePromo(object : BaseObserver() {
            override fun onNext(o: Any) {
                onResult(o as LivePromoBean)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            private fun onResult(dataBean: LivePromoBean) {
                // This check uses "00000000", not the "V00000" used elsewhere in this class, so a
                // promo response carrying "V00000" is dropped.
                if ("00000000" != dataBean.resultCode) {
                    return
                }
                // The cast runs before clear(). If it throws on a null or wrong-typed obj,
                // activeData keeps its previous contents.
                val list = dataBean.data?.obj as ArrayList<PromoEventData>
                activeData.clear()
                activeData.addAll(list)
                mView?.showActivePromo(activeData)
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
            }
        })
    }

    /**
     * Shows loading before the request starts. Both onResult and onError hide the loading
     * indicator and post "html_dialog_net_finish", so the indicator and listeners for that event
     * are released on every outcome.
     */
    override fun queryMT4AccountState(state: EnumLinkSkipState) {
        mView?.showLoading()
        val param = HashMap<String, String>()
        // An empty token is sent when the user has none, since orEmpty replaces null.
        param["token"] = UserManager.getInstance().user.token.orEmpty()
        mModel?.queryMT4AccountState(param,object :BaseObserver(){
            override fun onNext(o: Any) {
                onResult(o as MT4AccountTypeBean)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            private fun onResult(typeBean: MT4AccountTypeBean){
                mView?.hideLoading()
                // Posted before resultCode is checked, so listeners are notified even when the
                // response is rejected with a toast.
                EventBus.getDefault().post("html_dialog_net_finish")

                if ("V00000" != typeBean.resultCode) {
                    ToastUtils.show(typeBean.msgInfo)
                    return
                }

                val mt4AccountTypeObj = typeBean.data?.obj
                // obj may be null here. It is passed on as-is together with the state the caller
                // supplied.
                mView?.showMT4AccountState(state,mt4AccountTypeObj)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
                EventBus.getDefault().post("html_dialog_net_finish")
            }


        })
    }

    /**
     * Calls queryMT4AccountType on the model, then either opens an HtmlActivity page or hands the
     * account object to AccountActionHelper.
     */
    override fun queryStAccountType(showDialog: Boolean) {
        mView?.showLoading()
        val param = HashMap<String, String>()
        param["token"] = UserManager.getInstance().user.token.orEmpty()
        mModel?.queryMT4AccountType(param, object : BaseObserver() {
            override fun onNext(o: Any) {
                onResult(o as MT4AccountTypeBean)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            private fun onResult(resMT4AccountTypeModel: MT4AccountTypeBean) {
                mView?.hideLoading()
                if ("V00000" == resMT4AccountTypeModel.resultCode) {
                    val obj = resMT4AccountTypeModel.data?.obj
                    // Only applyTpe 2 together with regulator "1" takes the HtmlActivity route.
                    // For example, applyTpe 2 with regulator "2" falls to the else branch and
                    // calls AccountActionHelper.show(activity, obj, 0). A null obj does nothing
                    // past hiding the loading indicator.
                    if (obj != null && obj.applyTpe == 2 && "1" == obj.regulator) {
                        // Both branches build the same bundle with tradeType 17. With showDialog
                        // true, the page opens only after the right button ("yes") is clicked;
                        // with showDialog false, it opens at once.
                        if (showDialog) {
                            GenericDialog.Builder().setDetail(context.getString(R.string.you_need_to_do_to_open))
                                .setLeftText(context.getString(R.string.no))
                                .setRightText(context.getString(R.string.yes))
                                .setRightClick {
                                    val bundle = Bundle()
                                    bundle.putInt("tradeType", 17)
                                    openActivity(HtmlActivity::class.java, bundle)
                                }.show(context)
                        } else {
                            val bundle = Bundle()
                            bundle.putInt("tradeType", 17)
                            openActivity(HtmlActivity::class.java, bundle)
                        }
                    } else {
                        // Requires both the view and obj, because the helper is given the view's
                        // activity and the account object.
                        if (mView != null && obj != null) {
                            AccountActionHelper.show(mView?.getActivity(), obj, 0)
                        }
                    }
                } else {
                    // Any resultCode other than "V00000" is shown to the user as its msgInfo text.
                    ToastUtils.show(resMT4AccountTypeModel.msgInfo)
                }
            }

            // Hides loading on error so the indicator shown at the start of this method does not
            // stay up. Any further error feedback comes from BaseObserver.
            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                mView?.hideLoading()
            }
        })
    }

}
