/*
 * Loads the trading questions, restores any answers saved on the server for step "2-2", and
 * submits the chosen answers. getTradingInfo puts the questions into listData for the adapter and
 * tradingList for lookups, then chains getRealInfo. getRealInfo fills tradingSelected with an
 * option index per question, or -1 for none, and notifies the view. saveRealInfo turns those
 * indexes into option ids, posts them, and on success opens the third step. getRealInfo depends on
 * tradingList having been filled first.
 */
package cn.com.obmerel.page.user.openAccountSecondOther

import android.os.Bundle

import cn.com.obmerel.data.account.EmploymentBean
import cn.com.obmerel.data.account.EmploymentQuestionObj
import cn.com.obmerel.data.account.RealAccountCacheBean
import cn.com.obmerel.data.account.RealAccountCacheObj
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountCacheContract
import cn.com.obmerel.page.user.openAccountThird.OpenAccountThirdActivity

import unnamed.AnalyticsHelper
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.EmailEventManager
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.ifNull

class OpenAccountSecondSecondPresenter : OpenAccountCacheContract.Presenter() {
    /**
     * The activity overwrites this from the intent extras before loading starts.
     */
    var isFrom: Int = -1
    var listData: MutableList<Any> = ArrayList()
    // 原始数据
    var tradingList = mutableListOf<EmploymentQuestionObj>()
    // 选择的index
    val tradingSelected = HashMap<Int, Int>()
    var cacheData: RealAccountCacheObj? = null

    // 获取交易相关信息
    override fun getTradingInfo() {
        mView?.showLoading()
        val params = HashMap<String, String>()
        // Falls back to an empty token when the user has none.
        params["token"] = UserManager.getInstance().getUserInfo().getLoginToken() ?: ""

        mModel?.getFinanceData(params, object :
            BaseObserver<EmploymentBean>() {
            override fun onHandleSuccess(data: EmploymentBean) {
                // 请求成功处理
                if (data.resultCode == "V00000") {
                    // Only result code V00000 counts as success. Both lists are appended to, not
                    // cleared. Loading stays visible because getRealInfo hides it when the saved
                    // answers arrive.
                    listData.addAll(data.data?.obj?:ArrayList())
                    tradingList.addAll(data.data?.obj?:ArrayList())
                    getRealInfo()
                } else {
                    mView?.hideLoading()
                    ToastUtils.show(data.msgInfo)
                }
            }

            override fun onHandleSubscribe(disposable: Disposable?) {
                mRxManager.add(disposable)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    override fun getRealInfo() {
        val userInfo = UserManager.getInstance().getUserInfo()
        val maps: HashMap<String, Any> = hashMapOf()
        maps.put("token", userInfo.getLoginToken()?:"")
        maps.put("step", "2-2")
        mModel?.getRealInfo(maps,object : BaseObserver<RealAccountCacheBean>() {
            override fun onHandleSuccess(data: RealAccountCacheBean) {
                mView?.hideLoading()
                if (data.resultCode == "V00000") {
                    cacheData = data.data?.obj
                    // Every question starts at -1; saved answers then overwrite the entries they
                    // match.
                    if ((cacheData?.tradingAnswers?.size?:0)==0){
                        tradingList.forEachIndexed { index, _ ->
                            tradingSelected.put(index, -1)
                        }
                    }else {
                        tradingList.forEachIndexed { index, _ ->
                            tradingSelected.put(index, -1)
                        }
                        // Saved answers are matched to questions by questionId, then to the option
                        // whose id equals the first answer id. For example, answer {questionId 7,
                        // answers [12]} and question k=1 with option ids [10, 12] set
                        // tradingSelected[1] = 1. When no option matches, indexOfFirst gives -1,
                        // so the question stays unanswered.
                        cacheData?.tradingAnswers?.forEachIndexed { index, bean ->
                            tradingList.forEachIndexed { k, v ->
                                if (bean.questionId == v.questionId) {
                                    v.questionOptions?.let {
                                        val position = it.indexOfFirst { q ->
                                            q.id == (bean.answers?.getOrNull(0) ?: 0)
                                        }
                                        tradingSelected.put(k, position)
                                    }
                                }
                            }
                        }
                    }
                    // The view is told only on success; a failed result code just shows its
                    // message.
                    mView?.onDataLoaded(cacheData)
                } else {
                    ToastUtils.show(data.msgInfo)
                }
            }

            override fun onHandleSubscribe(disposable: Disposable?) {
                mRxManager.add(disposable)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.hideLoading()
            }


        })
    }

    // 保存交易问题答案
    override fun saveRealInfo() {
        // Any unanswered question stops the submit without a message. Next in the activity uses
        // the same -1 check.
        if (tradingSelected.values.contains(-1)) {
            tradingList.forEachIndexed { k, v ->
                if (tradingSelected[k] == -1) {
                    return
                }
            }
            return
        }

        // Nothing is sent when no questions were loaded.
        if (tradingList.size == 0) return

        val userInfo = UserManager.getInstance().getUserInfo()
        mView?.showLoading()
        val map = hashMapOf<String, Any>()
        map["token"] = userInfo.getLoginToken()?:""
        map["step"] = "2-2"
        // Each question also sets a Firebase user property named "CIMA_" plus its desc, with the
        // chosen option's desc as its value.
        tradingList.forEachIndexed { index, v ->
            AnalyticsHelper.getInstance().getFirebaseAnalytics().setUserProperty(
                "CIMA_"+v.desc,
                v.questionOptions?.getOrNull(tradingSelected[index].ifNull())?.desc
            )
            // Indexed form keys, e.g. tradingAnswers[0].questionId and
            // tradingAnswers[0].answers[0]. An index outside questionOptions makes getOrNull
            // return null, so the answer id becomes 0.
            map["tradingAnswers[$index].questionId"] = v.questionId?:0
            map["tradingAnswers[$index].answers[0]"] = v.questionOptions?.getOrNull(tradingSelected[index].ifNull())?.id?:0
        }

        mModel?.saveRealInfo(map, object : BaseObserver<RealAccountCacheBean>() {
            override fun onHandleSuccess(data: RealAccountCacheBean) {
                mView?.hideLoading()
                if (data.resultCode == "V00000") {
                    // The returned email event id is stored before moving on.
                    EmailEventManager.saveEmailEventId(data.data?.obj?.emailEventID)
                    val bundle = Bundle()
                    bundle.putInt("souce_open_acount",isFrom)
                    // The third step gets the same origin flag. onAccountOpened then lets the view
                    // post its refresh event.
                    openActivity(OpenAccountThirdActivity::class.java, bundle)
                    mView?.onAccountOpened()
                } else {
                    ToastUtils.show(data.msgInfo)
                }
            }

            override fun onHandleSubscribe(disposable: Disposable?) {
                mRxManager.add(disposable)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }
}
