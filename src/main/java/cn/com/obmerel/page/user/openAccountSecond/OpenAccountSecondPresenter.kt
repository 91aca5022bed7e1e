/*
 * Runs the second account-opening step: it loads employment and finance questions, restores saved
 * answers, checks that every question is answered and submits the choices. getListData fills
 * employmentList and then calls getRealInfo, which reads the cached answers into
 * employmentSelected. saveRealInfo and getRealInfo only act on questions already in
 * employmentList. employmentSelected maps each question's position to the index of its chosen
 * option, where -1 means unanswered. Each request adds its subscription to mRxManager and hides
 * the loading state when it fails.
 */
package cn.com.obmerel.page.user.openAccountSecond

import android.os.Bundle

import cn.com.obmerel.R
import cn.com.obmerel.data.account.EmploymentBean
import cn.com.obmerel.data.account.EmploymentQuestionObj
import cn.com.obmerel.data.account.RealAccountCacheBean
import cn.com.obmerel.data.account.RealAccountCacheObj
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountCacheContract
import cn.com.obmerel.page.user.openAccountSecondOther.OpenAccountSecondSecondActivity
import cn.com.obmerel.page.user.openAccountThird.OpenAccountThirdActivity

import unnamed.AnalyticsHelper
import unnamed.BaseObserver
import unnamed.EmailEventManager
import unnamed.UserManager
import unnamed.ToastUtils
import unnamed.ifNull
import unnamed.sy1

class OpenAccountSecondPresenter : OpenAccountCacheContract.Presenter() {

    /**
     * Last cached object that was loaded. Its supervisionType picks the submitted step, the
     * analytics prefix and the next screen in saveRealInfo.
     */
    var cacheData: RealAccountCacheObj? = null
    /**
     * Sent unchanged in the save parameters. Nothing in this class changes it.
     */
    var isGoToNextStep:Int=0
    var supervisionType :String?=null
    /**
     * Passed on under the bundle key "souce_open_acount" and to handleSaveResult. It stays -1
     * unless the caller sets it.
     */
    var  isFrom :Int=-1
    /**
     * Gets the same items as employmentList, but nothing in this class reads it.
     */
    var listData: MutableList<Any> = arrayListOf()

    val employmentList: MutableList<EmploymentQuestionObj> = arrayListOf()
    /**
     * Example: if the question at position 2 has option ids [7, 9] and the saved answer is 9, then
     * employmentSelected[2] becomes 1.
     */
    val employmentSelected = hashMapOf<Int, Int>()

    /**
     * 获取页面数据
     */
    override fun getRealInfo() {
        val param = hashMapOf<String, Any>()
        param["token"] = UserManager.getInstance().getUserInfo().getLoginToken() ?: ""

        // The request always uses step "2-1", whatever supervisionType is.
        param["step"] = "2-1"
        mModel?.getRealInfo(param, object : BaseObserver<RealAccountCacheBean>() {
            override fun handleResult(data: RealAccountCacheBean) {
                mView?.hideLoading()
                // On any other code only a message is shown, and cacheData and the selections keep
                // their earlier values.
                if (data.resultCode != "V00000") {
                    ToastUtils.show(data.msgInfo)
                    return
                }
                cacheData = data.data?.obj
                supervisionType = cacheData?.supervisionType
                // With no saved answers, every question is simply reset to unanswered.
                if ((cacheData?.employmentFinanceAnswers?.size ?: 0) == 0) {
                    employmentList.forEachIndexed { index, _ ->
                        employmentSelected[index] = -1
                    }
                } else {
                    // Every question starts as unanswered (-1). Only questions whose questionId
                    // matches a saved answer are then given a selection.
                    employmentList.forEachIndexed { index, _ ->
                        employmentSelected[index] = -1
                    }
                    // Answers are matched to questions by questionId, and only the first entry of
                    // each answer is used, with 0 if it is missing. If that id is not among the
                    // question's option ids, or the question has no options, the entry stays at
                    // -1. If two answers share a questionId, the later one wins.
                    cacheData?.employmentFinanceAnswers?.forEachIndexed { _, answer ->
                        employmentList.forEachIndexed { index, question ->
                            if (answer.questionId == question.questionId) {
                                question.questionOptions?.let { options ->
                                    val optionIds = options.map { it.id }
                                    val id = answer.answers?.getOrNull(0) ?: 0
                                    employmentSelected[index] = if (optionIds.contains(id)) {
                                        optionIds.indexOf(id)
                                    } else {
                                        -1
                                    }
                                }

                            }
                        }
                    }
                }
                // The view is told about the result even when cacheData is null.
                mView?.getRealInfoSucceed(cacheData)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            override fun onSubscribe(sy: sy1) {
                mRxManager.add(sy)
            }
        })
    }

    override fun saveRealInfo() {
        //需要检查提交的内容
        if (employmentSelected.values.contains(-1)) {
            // Questions are checked in list order. A toast is shown for the first unanswered one
            // only, and then the method returns. An unanswered question whose id is not listed
            // below shows no toast but still stops the save.
            employmentList.forEachIndexed { index, question ->
                if (employmentSelected[index] == -1) {//如果没有回答
                    when (question.questionId) {
                        1 -> {
                            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_select_your_status))
                        }
                        2 -> {
                            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_select_your_income2))
                        }
                        3 -> {
                            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_select_your_investments))
                        }
                        4 -> {
                            ToastUtils.show(mView?.getViewContext()?.getString(R.string.select_your_intended_deposit_amount))
                        }
                        5 -> {
                            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_select_your_funds))
                        }
                        8 -> {
                            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_select_your_status))
                        }
                        9 -> {
                            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_select_your_income2))
                        }
                        10 -> {
                            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_select_your_investments))
                        }
                        11 -> {
                            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_select_your_funds))
                        }
                        12 -> {
                            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_select_your_industry))
                        }
                        157 -> {
                            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_select_your_funds))
                        }
                        158 -> {
                            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_select_your_income2))
                        }
                        159 -> {
                            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_select_your_investments))
                        }
                    }
                    return
                }
            }
            return
        }
        //如果没有值,则不进行下一步操作
        if (employmentList.size == 0) {
            return
        }
        val param = hashMapOf<String, Any>()
        param["token"] = UserManager.getInstance().getUserInfo().getLoginToken() ?: ""
        // When supervisionType is "1" the step sent is "2"; otherwise it is "2-1".
        param["step"] = if ("1" == cacheData?.supervisionType)"2" else "2-1"
        param["isGoToNextStep"] = isGoToNextStep
        // Each answer is sent as flat indexed keys. Example: position 0 with selection 1 and
        // option ids [7, 9] gives employmentFinanceAnswers[0].answers[0] = 9. The analytics
        // property is named with an ASIC_ or CIMA_ prefix plus the question desc, and its value is
        // the chosen option's desc.
        employmentList.forEachIndexed { index, q ->
            //埋点统计
            AnalyticsHelper.getInstance().getFirebaseAnalytics().setUserProperty("${if ("1" == cacheData?.supervisionType) "ASIC_" else "CIMA_"}${q.desc}",
                q.questionOptions?.getOrNull(employmentSelected[index] ?: 0)?.desc)
            param["employmentFinanceAnswers[$index].questionId"] = q.questionId ?: 0
            param["employmentFinanceAnswers[$index].answers[0]"] = q.questionOptions?.getOrNull(employmentSelected[index].ifNull())?.id ?: 0
        }

        //显示加载弹窗
        mView?.showLoading()
        mModel?.saveRealInfo(param, object : BaseObserver<RealAccountCacheBean>() {
            override fun handleResult(data: RealAccountCacheBean) {
                mView?.hideLoading()
                // These two codes go to the view with the returned url, isFrom and cacheData, and
                // no screen is opened.
                if (data.resultCode == "V10031" || data.resultCode == "V10032") {
                    mView?.handleSaveResult(data.resultCode, data.msgInfo, data.data?.obj?.url, isFrom,cacheData)
                } else if (data.resultCode == "V00000") {
                    // The next screen is OpenAccountThirdActivity when supervisionType is "1",
                    // otherwise OpenAccountSecondSecondActivity. The bundle carries isFrom.
                    EmailEventManager.handleEmailEvent(data.data?.obj?.emailEventID)
                    val bundle = Bundle()
                    bundle.putInt("souce_open_acount", isFrom)
                    openActivity(if ("1" == cacheData?.supervisionType)OpenAccountThirdActivity::class.java else OpenAccountSecondSecondActivity::class.java,bundle)
                    mView?.saveRealInfoSucceed()
                    return
                } else {
                    ToastUtils.show(data.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            override fun onSubscribe(sy: sy1) {
                mRxManager.add(sy)
            }
        })
    }

    override fun getListData() {
        val params = hashMapOf<String, String>()
        val token = UserManager.getInstance().getUserInfo().getLoginToken() ?: ""
        params["token"] = token
        //显示加载弹窗
        mView?.showLoading()
        mModel?.getEmploymentData(params, object : BaseObserver<EmploymentBean>() {
            override fun handleResult(data: EmploymentBean) {
                // addAll appends, so a second call repeats the questions in both lists.
                if (data.resultCode == "V00000") {
                    employmentList.addAll(data.data?.obj ?: arrayListOf())
                    listData.addAll(data.data?.obj ?: arrayListOf())
                    // The loading state stays visible here. getRealInfo's callbacks hide it when
                    // that request finishes.
                    getRealInfo()
                } else {
                    mView?.hideLoading()
                    ToastUtils.show(data.msgInfo)
                }
            }

            // If this request fails, getRealInfo is never called and employmentList stays as it
            // was.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            override fun onSubscribe(sy: sy1) {
                mRxManager.add(sy)
            }
        })
    }
}
