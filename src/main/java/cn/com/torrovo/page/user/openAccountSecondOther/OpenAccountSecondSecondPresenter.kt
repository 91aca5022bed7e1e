/*
 * Loads the employment questions and the user's cached answers for step 2-2, keeps the chosen
 * option for each question, and submits them. getTradingInfo must run first: it fills listData and
 * tradingList, then chains into getRealInfo. getRealInfo maps the cached answers onto question
 * indexes in tradingSelected and tells the view to redraw. saveRealInfo turns the choices into a
 * flat JSON body and, on success, opens the third screen and notifies the view. A non-200 code
 * shows its message as a toast and stops that step.
 */
package cn.com.torrovo.page.user.openAccountSecondOther

import android.os.Bundle
import cn.com.torrovo.data.account.EmploymentBean
import cn.com.torrovo.data.account.EmploymentQuestionObj
import cn.com.torrovo.data.account.RealAccountCacheBean
import cn.com.torrovo.data.account.RealAccountCacheObj
import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheContract
import cn.com.torrovo.page.user.openAccountThird.OpenAccountThirdActivity
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.jetbrains.annotations.NotNull
import unnamed.ApiCallback
import unnamed.UserSession
import io.reactivex.disposables.Disposable
import unnamed.AnalyticsHelper
import unnamed.SensorsTracker
import unnamed.ToastUtil
import unnamed.ifNull

import cn.com.torrovo.common.storage.SpManager
import unnamed.ToastUtils
class OpenAccountSecondSecondPresenter : OpenAccountCacheContract.Presenter() {

    /**
     * The activity sets this from its intent, and it is forwarded when the third screen opens.
     */
    var isFrom = -1
    var cacheData: RealAccountCacheObj? = null

    @NotNull
    var listData: MutableList<Any> = ArrayList()

    @NotNull
    var tradingList: MutableList<EmploymentQuestionObj> = ArrayList()

    /**
     * Maps a question index to a chosen option index; -1 or no entry means unanswered.
     */
    @NotNull
    val tradingSelected = HashMap<Int, Int>()

    override fun getRealInfo() {
        val paramsSave = HashMap<String, Any>()
        paramsSave["token"] = UserSession.getToken()
        paramsSave["step"] = "2-2"


        // getTradingInfo hands off here without hiding the net dialog, so this call hides it on
        // both success and error.
        mModel?.getRealInfo(paramsSave, object : ApiCallback<RealAccountCacheBean>() {
            override fun onHandleSuccess(bean: RealAccountCacheBean) {
                mView?.hideNetDialog()
                if (bean.code != "200") {
                    ToastUtils.show(bean.msgInfo)
                    return
                }
                cacheData = bean.data
                // 初始化每个索引的问题答案

                if(cacheData?.tradingAnswers?.size?:0 == 0){
                    tradingList.forEachIndexed { idx, _ ->
                        tradingSelected[idx] = -1
                    }
                }else{
                    tradingList.forEachIndexed { idx, _ ->
                        tradingSelected[idx] = -1
                    }

                    cacheData?.tradingAnswers?.forEachIndexed { _, answer ->
                        tradingList.forEachIndexed { idx, item ->
                            if (answer.questionId == item.questionId) {
                                // Matches the first stored answer id against the option ids. For
                                // example, answer [7] with option ids [3,7,9] stores index 1. No
                                // match stores -1, and an empty answer list is compared as 0.
                                item.questionOptions?.indexOfFirst {
                                    it.id == (answer.answers?.getOrNull(0) ?: 0)
                                }?.let { tradingSelected[idx] = it }
                            }
                        }
                    }

                }
                mView?.showRealInfo(cacheData)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }

            override fun onAddDisposable(d: Disposable) {
                mRxManager.add(d)
            }
        })
    }

    override fun getTradingInfo() {
        mView?.showNetDialog()
        val paramsSave = HashMap<String, String>()
        paramsSave["token"] = UserSession.getToken()
        mModel?.getFinanceData(paramsSave, object : ApiCallback<EmploymentBean>() {
            override fun onHandleSuccess(bean: EmploymentBean) {
                if (bean.code != "200") {
                    mView?.hideNetDialog()
                    ToastUtils.show(bean.msgInfo)
                    return
                }
                // Both lists receive the same question objects and are appended to, not replaced.
                listData.addAll(bean.data ?: mutableListOf())
                tradingList.addAll(bean.data ?: mutableListOf())
                // Answers load only after the questions because getRealInfo needs tradingList to
                // turn them into indexes.
                getRealInfo()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }

            override fun onAddDisposable(d: Disposable) {
                mRxManager.add(d)
            }
        })
    }

    override fun saveRealInfo() {
        // Nothing is saved while any question is still unanswered
        if (tradingList.indices.any { (tradingSelected[it] ?: -1) == -1 }) {
            tradingList.forEachIndexed { idx, _ ->
                val selected = tradingSelected[idx]
                if (selected == -1) {
                    return
                }
            }
            return
        }

        // An empty question list passes the unanswered check, so it is stopped here.
        if (tradingList.size == 0) {
            return
        }
        mView?.showNetDialog()
        val paramsSave = HashMap<String, Any>()
        paramsSave["token"] = UserSession.getToken()
        paramsSave["step"] = "2-2"
        // Each question adds flat keys to one map; for example, index 0 with questionId 12 and
        // option id 7 gives "tradingAnswers[0].questionId"=12 and
        // "tradingAnswers[0].answers[0]"=7. The chosen option's desc is also set as a Firebase
        // user property named CIMA_ plus the question desc.
        tradingList.forEachIndexed { index, data ->
            AnalyticsHelper.firebaseAnalytics.setUserProperty("CIMA_${data.desc}",
                data.questionOptions?.getOrNull(tradingSelected[index].ifNull())?.desc)

            paramsSave["tradingAnswers[${index}].questionId"] = data.questionId ?: 0
            // A chosen index with no matching option sends 0.
            paramsSave["tradingAnswers[${index}].answers[0]"] =
                data.questionOptions?.getOrNull(tradingSelected[index].ifNull())?.id ?: 0
        }
        mModel?.saveRealInfo(GsonUtil.toJson(paramsSave).toRequestBody("application/json".toMediaTypeOrNull()), object : ApiCallback<RealAccountCacheBean>() {
            override fun onHandleSuccess(bean: RealAccountCacheBean) {
                mView?.hideNetDialog()
                if (bean.code != "200") {
                    ToastUtils.show(bean.msgInfo)
                    return
                }
                // Stores the returned email event id, opens the third screen with the same source
                // flag, and then tells the view the save succeeded.
                SpManager.setSensorsDataEmailEventId(bean.data?.emailEventID)

                val bundle = Bundle()
                bundle.putInt("souce_open_acount", isFrom)
                openActivity(
                    OpenAccountThirdActivity::class.java,
                    bundle
                )
                mView?.onSaveRealInfoSuccess()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }

            override fun onAddDisposable(d: Disposable) {
                mRxManager.add(d)
            }
        })
    }

}
