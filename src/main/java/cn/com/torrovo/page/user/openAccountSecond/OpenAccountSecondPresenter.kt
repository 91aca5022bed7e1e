/*
 * Runs the second step of opening a real account: it loads the employment and finance questions,
 * restores answers the server already holds, then checks and uploads the user's choices.
 * getListData fills employmentList and sets every question id in employmentSelected to -1, meaning
 * unanswered. It then either shows the held cacheData, when isResetQuestion is set, or goes on to
 * getRealInfo, which replaces those -1 markers with saved option ids. saveRealInfo sends only when
 * no question is left at -1, and on success opens the third step.
 */
package cn.com.torrovo.page.user.openAccountSecond

import android.os.Bundle
import cn.com.torrovo.data.account.EmploymentBean
import cn.com.torrovo.data.account.EmploymentQuestionObj
import cn.com.torrovo.data.account.RealAccountCacheBean
import cn.com.torrovo.data.account.RealAccountCacheObj
import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheContract
import cn.com.torrovo.page.user.openAccountThird.OpenAccountThirdActivity
import cn.com.torrovo.util.GsonUtil
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.SensorsTracker
import unnamed.AnalyticsHelper
import unnamed.ifNull
import unnamed.toIntCatching
import unnamed.toast
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class OpenAccountSecondPresenter : OpenAccountCacheContract.Presenter() {

    /**
     * Gets the same fetched questions as employmentList, appended from the same response.
     */
    var dataList : MutableList<EmploymentQuestionObj> = mutableListOf()

    //把要上传的职业问题list放到一个list中
    val employmentList = mutableListOf<EmploymentQuestionObj>()
    //用来储存用户选中的预选项id
    val employmentSelected = hashMapOf<Int,Int>()

    var cacheData : RealAccountCacheObj? = null

    /**
     * Sent unchanged as the isGoToNextStep field of the save request.
     */
    var isGoToNextStep =0

    /**
     * When true, getListData skips the server cache request and shows the cacheData already held
     * here.
     */
    var isResetQuestion = false

    /**
     * Passed on to the third step under the key "souce_open_acount" and to showSecondStepDialog.
     */
    var isFrom = -1

    override fun getListData() {
        mView?.showNetDialog()
        mModel?.getEmploymentData(object : BaseObserver<EmploymentBean>() {

            override fun onSubscribe(d: Disposable) {
                // Each request's Disposable is handed to mRxManager, as in every call in this
                // class.
                mRxManager.add(d);
            }

            override fun onNext(bean: EmploymentBean) {
                when (bean.code) {
                    "200" -> {
                        // A null data field appends nothing, so the lists stay empty and
                        // saveRealInfo will return early.
                        dataList.addAll(bean.data ?: arrayListOf())
                        employmentList.addAll(bean.data ?: arrayListOf())

                        // 初始化已选中预选项数据
                        employmentList.forEach { item ->
                            employmentSelected[item.questionId.toIntCatching()] = -1
                        }

                        // The loading dialog is closed here only on the reset path; otherwise it
                        // stays up until getRealInfo's response hides it.
                        if(isResetQuestion){
                            mView?.hideNetDialog()
                            mView?.showRealInfo(cacheData)
                        }else{

                            getRealInfo()
                        }
                    }
                    else -> {
                        mView?.hideNetDialog()
                        bean.msg.toast()
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e);
                mView?.hideNetDialog()

            }
        })
    }

    override fun getRealInfo() {
        val map = hashMapOf<String, Any>()
        map["apiVersion"] = 1
        map["step"] = "2"
        mModel?.getRealInfo(map, object : BaseObserver<RealAccountCacheBean>() {

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d);
            }

            override fun onNext(bean: RealAccountCacheBean) {
                mView?.hideNetDialog()
                when (bean.code) {
                    "200" -> {
                        cacheData = bean.data
                        // The elvis operator binds before ==, so null cacheData, null answers or
                        // an empty list all take this branch.
                        if(cacheData?.employmentFinanceAnswers?.size ?: 0 ==0){
                            employmentList.forEach { item ->
                                employmentSelected[item.questionId.toIntCatching()] = -1
                            }
                        }else{
                            cacheData?.employmentFinanceAnswers?.forEach { item ->
                                //如果本地数据对应的问题id在后台的list找不到，会被清除
                                employmentList.forEach { items ->
                                    if (item.questionId.toIntCatching() == items.questionId.toIntCatching()){
                                        // Only the first saved answer is used; with none,
                                        // return@forEach skips this question and leaves it at -1.
                                        val selectId = item.answers?.getOrNull(0) ?: -1
                                        if (selectId == -1) return@forEach

                                        // A saved option counts only if it still exists among the
                                        // fetched options: saved question 3 with answer 12 becomes
                                        // employmentSelected[3] = 12 only when question 3 offers
                                        // option 12, otherwise it stays -1.
                                        val checkOption = items.questionOptions?.find {
                                            it.id == selectId
                                        }
                                        if (checkOption != null){
                                            employmentSelected[items.questionId.toIntCatching()] = selectId
                                        }
                                    }
                                }

                            }
                        }

                        mView?.showRealInfo(cacheData)
                    }
                    else -> {
                        bean.msg.toast()
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e);
                mView?.hideNetDialog()
            }
        })
    }

    override fun saveRealInfo() {
        // Nothing is sent if the questions were never loaded.
        if (employmentList.isEmpty()) return

        // Toasts the desc of the first unanswered question in list order, then stops without
        // sending.
        if (employmentSelected.values.contains(-1)) {
            for (item in employmentList) {
                if (employmentSelected[item.questionId.toIntCatching()] ?: -1 == -1) {
                    item.desc.ifNull().toast()
                    break
                }
            }
            return
        }

        val map = hashMapOf<String, Any>()
        map["apiVersion"] = 1
        // supervisionType "1" gives step "2"; any other value, including a null cacheData, gives
        // "2-1".
        map["step"] = if("1" == cacheData?.supervisionType)"2" else "2-1"
        map["isGoToNextStep"] = isGoToNextStep
        // Each question becomes a questionId with a one-item answers list, e.g. question 5 with
        // option 20 selected gives questionId 5, answers [20]; 0 is sent only if the selected id
        // matches none of the options.
        map["employmentFinanceAnswers"] = employmentList.map {

            val checkId = it.questionId.toIntCatching()
            val answer = it.questionOptions?.find { item ->
                item.id == (employmentSelected[checkId] ?: -1)
            }

            mapOf(
                Pair("questionId",it.questionId.toIntCatching()),
                Pair("answers", listOf(answer?.id ?: 0))
            )
        }

        employmentList.forEach {
            val checkId = it.questionId.toIntCatching()
            val answer = it.questionOptions?.find { item ->
                item.id == (employmentSelected[checkId] ?: -1)
            }

            // Stores the chosen option's desc as a user property named "ASIC_" plus the question
            // desc.
            AnalyticsHelper.firebaseAnalytics.setUserProperty("ASIC_" + it.desc, answer?.desc)
        }

        mView?.showNetDialog()
        // The map is serialized to JSON with GsonUtil and sent as an application/json body.
        mModel?.saveRealInfo(GsonUtil.toJson(map).toRequestBody("application/json".toMediaTypeOrNull()), object : BaseObserver<RealAccountCacheBean>() {

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d);
            }

            override fun onNext(bean: RealAccountCacheBean) {
                mView?.hideNetDialog()
                when (bean.code) {
                    "200" -> {
                        // On success the emailEventID is passed to SensorsTracker, then the third
                        // step opens with isFrom and the guide is refreshed.
                        SensorsTracker.onLogin(bean.data?.emailEventID)
                        val bundle = Bundle()
                        bundle.putInt("souce_open_acount",isFrom)
                        openActivity(OpenAccountThirdActivity::class.java, bundle)
                        mView?.refreshOpenGuide()
                    }
                    "V10031",
                    "V10032" -> {
                        // These two codes do not advance; the view gets the code, message, url,
                        // isFrom and cacheData to show a dialog.
                        mView?.showSecondStepDialog(bean.code, bean.msg,bean.data?.url,isFrom,cacheData)
                    }
                    else -> {
                        bean.msg.toast()
                    }
                }
            }

            // The superclass handles the error first; the dialog is then hidden so it does not
            // stay open.
            override fun onError(e: Throwable) {
                super.onError(e);
                mView?.hideNetDialog()
            }
        })
    }
}
