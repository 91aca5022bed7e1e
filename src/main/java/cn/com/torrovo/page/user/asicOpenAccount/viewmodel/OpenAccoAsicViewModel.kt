/*
 * Runs a multi-step account-opening flow (EmploymentStep STEP_1_1 to STEP_5) and tells the pages
 * what to do through EventLiveData, MutableLiveData and sendEvent. getDataApi is the hub. It
 * serves currentStep from a per-step cache field when one is set, otherwise it fetches the step's
 * data and stores it, and then loadDataByStep copies the cached values into selectors or maps and
 * fires that step's notify. Steps 2 and 3 load their option lists before calling getDataApi.
 * saveDataApi submits a step, writes the submitted values back into that step's cache and fires
 * the next-step or outcome events. Every success handler reads currentStep when the response
 * arrives, so callers must set it before calling.
 */
package cn.com.torrovo.page.user.asicOpenAccount.viewmodel

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.account.AuditQuestionObjData
import cn.com.torrovo.data.account.Currency
import cn.com.torrovo.data.account.EmploymentQuestionObj
import cn.com.torrovo.data.account.PlatFormAccountDataOld
import cn.com.torrovo.data.account.PlatFormAccountType
import cn.com.torrovo.data.account.QuestionObj
import cn.com.torrovo.data.account.RealAccountCacheObj
import cn.com.torrovo.data.account.RealAccountQuestionBean
import cn.com.torrovo.data.account.SelectNationalityObjDetail
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.login.activity.SignUpAsicActivity
import cn.com.torrovo.page.login.activity.SignUpAsicPwdActivity
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ActivityStack
import unnamed.ApiClient
import unnamed.EmploymentStep
import unnamed.EventLiveData
import unnamed.Logger8
import unnamed.RequestUtils
import unnamed.ResidenceSelector
import unnamed.SensorsTracker
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.apiService
import unnamed.ifNull
import org.greenrobot.eventbus.EventBus
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job

/**
 * One instance holds the state for all step pages: per-step caches, option lists, selected answers
 * and the event channels the pages observe.
 */
class OpenAccoAsicViewModel : BaseViewModel() {

    //<editor-fold defaultstate="collapsed" desc="通用">

    var currentStep: EmploymentStep = EmploymentStep.STEP_1_1

    /**
     * Holds only the Job from the most recent saveDataApi call; each call overwrites it.
     */
    var saveDataJob: Job? = null

    /**
     * 关闭登录和注册相关页面
     */
    fun closeActivity() {
        // Finishes the login and sign-up activities through ActivityStack first, then sends a
        // tagged event so the current flow page can close itself too.
        closeLoginActivity()
        closeSignUpActivity()
        sendEvent("event_tag_asic_close_activity")
    }

    private fun closeLoginActivity() {
        ActivityStack.getInstance().finishActivity(LoginActivity::class.java)
        ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
    }

    private fun closeSignUpActivity() {
        ActivityStack.getInstance().finishActivity(SignUpActivity::class.java)
        ActivityStack.getInstance().finishActivity(SignUpAsicActivity::class.java)
        ActivityStack.getInstance().finishActivity(VerifyEmailCodeActivity::class.java)
        ActivityStack.getInstance().finishActivity(VerifySmsCodeActivity::class.java)
        ActivityStack.getInstance().finishActivity(SignUpAsicPwdActivity::class.java)
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="步骤一">

    //缓存数据
    var cacheDataFirst: RealAccountCacheObj? = null
    /**
     * Each cacheData* field holds one step's data, either from the server or copied from a
     * successful submit. Null means not loaded, which makes getDataApi request it. clearCacheData
     * sets these back to null.
     */
    var cacheDataFirstSecond: RealAccountCacheObj? = null
    var cacheDataSecond: RealAccountCacheObj? = null
    var cacheDataThird: RealAccountCacheObj? = null
    var cacheDataFourth: RealAccountCacheObj? = null
    var cacheDataFifth: RealAccountCacheObj? = null
    /**
     * Job of the latest getDataApi request; each call replaces it.
     */
    var getDataJob: Job? = null

    /**
     * Fired on failure paths where the page runs its own loading indicator: saveDataApi with
     * isShowLoading false, and addressUploadApi.
     */
    var hideLoadingNotify = EventLiveData<Unit>()


    /**
     * 发现email存在，通知界面去做UI更新
     */
    var emailExistsLiveData = MutableLiveData<String>()
    /**
     * Posts an empty string in place of the last email that was reported as already existing.
     */
    fun clearStep1Email() {
        emailExistsLiveData.setValue("")
    }

    //是否正在请求email接口
    var emailExistsRequesting = false
    /**
     * Job of the latest emailIsExistApi request.
     */
    var emailExistsJob: Job? = null

    /**
     * commitEmailIsExistApi sets this back to false whenever its request finishes, whether it
     * succeeds or fails.
     */
    var breakOnBlurRequest = false

    /**
     * Sets emailExistsRequesting before the call and clears it on success and on error, so the
     * page can tell a check is in flight. The result is routed in order. Code 1010100079 fires
     * guideLoginNotify. Any other failure shows the server message. emailStatus true posts the
     * email to emailExistsLiveData. Anything else fires goNextNotify.
     */
    fun emailIsExistApi(email: String) {
        emailExistsRequesting = true
        Logger8.d("wj", "emailExistsRequesting: true")
        // Posts the JSON body {"email": email}. The same body and endpoint are used by
        // commitEmailIsExistApi.
        emailExistsJob = RequestUtils.requestNet(this, {
            val param = hashMapOf<String, Any>("email" to email)
            apiService().checkEmailExistsExcludeOwnData(
                GsonUtil.toJson(param).toRequestBody("application/json".toMediaTypeOrNull())
            )
        }, success = {
            emailExistsRequesting = false
            Logger8.d("wj", "emailExistsRequesting: false")
            if (it.code() == "1010100079") {
                //弹框询问是否登录
                guideLoginNotify.setValue(Unit)
                // This code is checked before isSuccess, so it fires guideLoginNotify whether or
                // not the response counts as a success.
                return@requestNet
            }
            if (!it.isSuccess()) {
                // When the call fails with a code other than the one above, the page gets only
                // this toast and neither notify fires.
                ToastUtils.show(it.message())
                return@requestNet
            }
            val dataObj = it.data()
            val result = dataObj?.emailStatus == true
            if (result) {
                //邮箱已存在
                emailExistsLiveData.setValue(email)
            } else {
                //不存在,正常走next流程
                goNextNotify.setValue(Unit)
            }
        }, error = {
            emailExistsRequesting = false
            Logger8.d("wj", "[onError] emailExistsRequesting: false")
        }, showLoading = true)
    }

    /**
     * 提交时校验邮箱是否存在
     */
    fun commitEmailIsExistApi(email: String) {
        // Same request and routing as emailIsExistApi, with two differences. It does not track
        // emailExistsRequesting. Its error branch fires goNextNotify, so a failed request does not
        // stop the user from moving on.
        Logger8.d("wj", "commitEmailIsExistApi() 请求开始")
        RequestUtils.requestNet(this, {
            val param = hashMapOf<String, Any>("email" to email)
            apiService().checkEmailExistsExcludeOwnData(
                GsonUtil.toJson(param).toRequestBody("application/json".toMediaTypeOrNull())
            )
        }, success = {
            val dataObj = it.data()
            Logger8.d("wj", "commitEmailIsExistApi() 请求返回 result:${dataObj?.emailStatus == true}")
            breakOnBlurRequest = false
            if (it.code() == "1010100079") {
                //弹框询问是否登录
                guideLoginNotify.setValue(Unit)
                // Returns before the status checks, so neither emailExistsLiveData nor
                // goNextNotify fires for this code.
                return@requestNet
            }
            if (!it.isSuccess()) {
                // A non-success response stops here with a toast; only the network error branch
                // below lets the flow continue.
                ToastUtils.show(it.message())
                return@requestNet
            }
            if (dataObj?.emailStatus == true) {
                //邮箱已存在
                emailExistsLiveData.setValue(email)
            } else {
                //不存在,正常走next流程
                goNextNotify.setValue(Unit)
            }
        }, error = {
            Logger8.d("wj", "commitEmailIsExistApi() 请求onError")
            breakOnBlurRequest = false
            //正常走next流程
            goNextNotify.setValue(Unit)
        }, showLoading = true)
    }

    //弹框询问是否登录
    var guideLoginNotify = EventLiveData<Unit>()

    //正常走next流程
    var goNextNotify = EventLiveData<Unit>()

    /**
     * Created once per ViewModel. loadDataByStep fills it from the STEP_1_1 cache, and saveDataApi
     * reads it back into that cache after a successful submit.
     */
    val selectNationData by lazy {
        SelectNationalityObjDetail()
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="步骤二">

    var loadDataNotifyFirstSecond = EventLiveData<Unit>()
    /**
     * Holds the residence country, state and suburb ids and names. It is filled from the STEP_1_2
     * cache, read back when STEP_1_2 is saved, and emptied by clearCacheData(STEP_1_2).
     */
    val selectResidence by lazy { ResidenceSelector() }

    var step2Job: Job? = null
    /**
     * Employment questions from the server. While this list is non-empty, employmentFinanceApi
     * skips the network call and reuses it.
     */
    var questionsList: MutableList<EmploymentQuestionObj> = ArrayList()
    /**
     * Maps questionId to the selected option id. A value of -1 means no answer is selected, and
     * loadDataByStep never writes -1 from the cache.
     */
    var answerSelectedMap = HashMap<Int, Int>()
    var loadDataNotifySecond = EventLiveData<Unit>()

    /**
     * First marks every question unanswered. For example, question ids 3 and 7 give {3:-1, 7:-1}.
     * If isResetQuestion is set, the page is told to render right away with no answers. Otherwise
     * getDataApi runs, and loadDataByStep then fills in the cached or server answers.
     */
    private fun handleSecondServerData() {
        questionsList.forEach { question ->
            answerSelectedMap[question.questionId.ifNull()] = -1
        }

        if (isResetQuestion) {
            loadDataNotifySecond.setValue(Unit)
        } else {
            getDataApi()
        }
    }

    /**
     * Reuses already loaded questions when there are any; otherwise it fetches them first. Both
     * paths end in handleSecondServerData.
     */
    fun employmentFinanceApi() {
        if (questionsList.isNotEmpty()) {
            handleSecondServerData()
            return
        }
        step2Job = RequestUtils.requestNet(this, {
            apiService().getEmploymentQuestions()
        }, { response ->
            if (!response.isSuccess()) {
                ToastUtils.show(response.message())
                return@requestNet
            }
            // Clearing before addAll keeps a second response from duplicating the questions.
            questionsList.clear()
            val data = response.data()
            // A null data payload leaves the list empty, so the next call requests the questions
            // again.
            questionsList.addAll(data ?: emptyList())
            handleSecondServerData()
        }, showLoading = true)
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="步骤三">

    var loadDataNotifyThird = EventLiveData<Unit>()

    var step3Job: Job? = null
    /**
     * Platform account groups for step 3. While this list is non-empty,
     * getPlatFormAccountTypeCurrencyApi does not request them again.
     */
    var platDataList: MutableList<PlatFormAccountDataOld.Obj> = ArrayList()
    var typeDataList: MutableList<PlatFormAccountType> = ArrayList()
    var currencyDataList: MutableList<Currency> = ArrayList()

    /**
     * Step 3 needs no further preparation once the platform list is loaded, so it goes straight to
     * getDataApi for the saved selection.
     */
    private fun handleThirdServerData() {
        getDataApi()
    }

    //请求平台数据
    fun getPlatFormAccountTypeCurrencyApi() {
        if (platDataList.isNotEmpty()) {
            handleThirdServerData()
            return
        }
        // Sends the query parameter "type" with the string "1".
        step3Job = RequestUtils.requestNet(this, {
            val param = hashMapOf("type" to "1")
            apiService().getAppAccountTypes(param)
        }, { response ->
            if (!response.isSuccess()) {
                ToastUtils.show(response.message())
                return@requestNet
            }
            platDataList.clear()
            val data = response.data()
            // Null groups in the response are dropped, so the list holds only non-null entries.
            platDataList.addAll(data?.accountTypeGroups?.filterNotNull() ?: emptyList())
            handleThirdServerData()
        }, showLoading = true)
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="步骤四">

    var openSuccessNotify = EventLiveData<Unit>()
    /**
     * The outcome events below are fired only by a STEP_4 submit in saveDataApi.
     */
    var greenIdVerifyNotify = EventLiveData<Unit>()
    var gotoStepFifthNotify = EventLiveData<Unit>()
    var loadDataNotifyFourth = EventLiveData<Unit>()

    /**
     * The first value is false for code 1010100012 and true for codes 1010100013 and 1010100011.
     * The second value is the server message.
     */
    var questionResultLiveData = MutableLiveData<Pair</* result */ Boolean, String?>>()

    /**
     * Sends an OpenIdentityPage_Click event with level "ASIC", an empty step and the fixed button
     * name "ASIC-Next".
     */
    fun sensorsTrackClick() {
        val pro = JSONObject()
        pro.put("openidentity_level", "ASIC")
        pro.put("openidentity_step", "")
        pro.put("button_name", "ASIC-Next")
        SensorsTracker.track2("OpenIdentityPage_Click", pro)
    }

    /**
     * Same event as above, but the caller chooses the button name.
     */
    fun sensorsTrackClick(buttonName: String) {
        val pro = JSONObject()
        pro.put("openidentity_level", "ASIC")
        pro.put("openidentity_step", "")
        pro.put("button_name", buttonName)
        SensorsTracker.track2("OpenIdentityPage_Click", pro)
    }

    /**
     * Sends a page-view event that carries only the level property.
     */
    fun sensorsOpenIdentityPageView() {
        val pro = JSONObject()
        pro.put("openidentity_level", "ASIC")
        SensorsTracker.track2("OpenIdentityPage_View", pro)
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="进入的首页 第一页 第二页">

    var loadDataNotifyFirst = EventLiveData<Unit>()

    /**
     * 从缓存中拿数据 到对应页面
     */
    private fun loadDataByStep() {
        // Uses only the cached data and never makes a request; callers must fill the cache first,
        // as getDataApi does. Each branch copies the cached fields into the shared selector or map
        // and then fires the matching notify for that step.
        Logger8.d("wj", "loadDataByStep: ${currentStep.value} 用缓存数据加载页面")
        when (currentStep) {
            EmploymentStep.STEP_1_1 -> {
                //step1 第一页
                selectNationData.id = cacheDataFirst?.nationalityId ?: ""
                selectNationData.nationality = cacheDataFirst?.nationalityName ?: ""
                loadDataNotifyFirst.setValue(Unit)
            }

            EmploymentStep.STEP_1_2 -> {
                //step1 第二页
                selectResidence.countryId = cacheDataFirstSecond?.countryId
                selectResidence.state = cacheDataFirstSecond?.state
                selectResidence.suburb = cacheDataFirstSecond?.suburb

                selectResidence.countryName = cacheDataFirstSecond?.countryName
                selectResidence.stateName = cacheDataFirstSecond?.stateName
                selectResidence.suburbName = cacheDataFirstSecond?.suburbName
                loadDataNotifyFirstSecond.setValue(Unit)
            }

            EmploymentStep.STEP_2 -> {
                //step2

                val employmentFinanceAnswers = cacheDataSecond?.employmentFinanceAnswers
                Logger8.d("wj", "从接口获取答案: $employmentFinanceAnswers")
                if (employmentFinanceAnswers?.size.ifNull() != 0) {
                    //server对应答案 添加到map中
                    employmentFinanceAnswers?.forEach { questionBean ->
                        this.questionsList.forEach { questionObj ->
                            if (questionBean.questionId.ifNull() == questionObj.questionId.ifNull()) {
                                // Only the first cached answer for a question is used. It is kept
                                // only if it matches one of that question's current option ids.
                                // For example, a cached answer [12] for question 3 gives {3:12}
                                // when option 12 exists. If the id is missing, or is -1 as saved
                                // from an unanswered question, the entry stays -1.
                                val answerId = questionBean.answers?.getOrNull(0) ?: -1
                                if (answerId != -1) {
                                    //校验id
                                    val answerOption = questionObj.questionOptions?.firstOrNull { option ->
                                        option.id == answerId
                                    }
                                    if (answerOption != null) {
                                        answerSelectedMap[questionObj.questionId.ifNull()] = answerId
                                    }
                                }
                            }
                        }
                    }
                }
                Logger8.d("wj", "获取到的答案: $answerSelectedMap")
                loadDataNotifySecond.setValue(Unit)
            }

            EmploymentStep.STEP_3 -> {
                //step3
                loadDataNotifyThird.setValue(Unit)
            }

            EmploymentStep.STEP_4 -> {
                //step4
                loadDataNotifyFourth.setValue(Unit)
            }

            EmploymentStep.STEP_5 -> {
                // The constant is written on the left, so a null cache or verifyMethod falls into
                // the POI branch.
                if ("greenid" == cacheDataFifth?.verifyMethod) {
                    Logger8.d("wj", "是greenid 跳转H5")
                    sendEvent(DataEvent("event_tag_asic_fifth_to_h5"))
                } else {
                    Logger8.d("wj", "不是greenid 显示POI")
                    sendEvent(DataEvent("event_tag_asic_fifth_show_poi"))
                }
            }
        }
    }

    /**
     * 获取 数据接口
     * 1.根据step 拿到服务端数据
     * 2.保存缓存
     * 3.加载页面
     */
    fun getDataApi() {
        // Gets data for currentStep from the cache when it can, otherwise from the server, and in
        // both cases ends in loadDataByStep.
        Logger8.d("wj", "getDataApi: ${currentStep.value}")
        // STEP_5 always counts as uncached, so its data is requested on every call even when
        // cacheDataFifth is set.
        val hasCache = when (currentStep) {
            EmploymentStep.STEP_1_1 -> cacheDataFirst != null
            EmploymentStep.STEP_1_2 -> cacheDataFirstSecond != null
            EmploymentStep.STEP_2 -> cacheDataSecond != null
            EmploymentStep.STEP_3 -> cacheDataThird != null
            EmploymentStep.STEP_4 -> cacheDataFourth != null
            EmploymentStep.STEP_5 -> false
        }
        if (hasCache) {
            Logger8.d("wj", "发现有缓存数据: ${currentStep.value}  不请求了---")
            loadDataByStep()
            return
        }
        getDataJob =
            RequestUtils.requestNet(this, {
                // Sends apiVersion 1 and the step value; step 5 also sends the current user id.
                val param = hashMapOf<String, Any>("apiVersion" to 1, "step" to currentStep.value)
                if (currentStep == EmploymentStep.STEP_5) {
                    param["userId"] = UserSession.getUserId()
                }
                return@requestNet apiService().getVerificationData(param)
            }, success = {
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                //保存缓存, 跳转页面
                val data = it.data()
                Logger8.d("wj", "getDataApi 接口返回: ${currentStep.value} save缓存")
                when (currentStep) {
                    // Stores data even when it is null. loadDataByStep then falls back to
                    // defaults, and the next call for this step requests it again.
                    EmploymentStep.STEP_1_1 -> cacheDataFirst = data
                    EmploymentStep.STEP_1_2 -> cacheDataFirstSecond = data
                    EmploymentStep.STEP_2 -> cacheDataSecond = data
                    EmploymentStep.STEP_3 -> cacheDataThird = data
                    EmploymentStep.STEP_4 -> cacheDataFourth = data
                    EmploymentStep.STEP_5 -> cacheDataFifth = data
                }
                loadDataByStep()
            }, showLoading = true)
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="提交数据">

    var openType: Int = 1
    /**
     * openType and isAppraisal are set by a STEP_4 submit and reset to 1 and false by
     * clearCacheData(STEP_4).
     */
    var isAppraisal = false

    var showUINotify = EventLiveData<Unit>()

    /**
     * Just fires showUINotify so the page can show its step 5 UI; nothing else changes.
     */
    fun showUIByStep5() {
        Logger8.d("wj", "showUIByStep5()")
        showUINotify.setValue(Unit)
    }

    /**
     * Set with the response data after a successful STEP_5 submit.
     */
    var saveFifthLiveData = MutableLiveData<RealAccountCacheObj?>()


    fun goNextStep() {
        // Sends a tagged event so the page can move to the next step.
        sendEvent("event_tag_asic_go_next_step")
    }

    /**
     * Resets a step's cache together with the lists and selections that depend on it, so the next
     * load goes back to the server. STEP_1_1 and STEP_5 fall through to else and are left
     * unchanged.
     */
    fun clearCacheData(step: EmploymentStep) {
        when (step) {
            EmploymentStep.STEP_1_2 -> {
                cacheDataFirstSecond = null
                selectResidence.clear()
            }

            EmploymentStep.STEP_2 -> {
                cacheDataSecond = null
                questionsList.clear()
                answerSelectedMap.clear()
            }

            EmploymentStep.STEP_3 -> {
                cacheDataThird = null
                platDataList.clear()
                typeDataList.clear()
                currencyDataList.clear()
            }

            EmploymentStep.STEP_4 -> {
                cacheDataFourth = null
                openType = 1
                isAppraisal = false
            }

            else -> {}
        }
    }

    /**
     * Posts param as JSON. Step-specific codes are checked before isSuccess, so they are handled
     * whatever the success flag says: 1010100079 on STEP_1_1, and the three STEP_4 codes. After a
     * successful submit, steps 1 to 3 copy what was sent into their cache so going back shows it
     * without a request. Step 4 chooses an outcome event, and step 5 publishes the result.
     */
    fun saveDataApi(param: HashMap<String, Any?>, isShowLoading: Boolean = true) {
        saveDataJob = RequestUtils.requestNet(this, {
            apiService().processVerificationData(
                GsonUtil.toJson(param).toRequestBody("application/json".toMediaTypeOrNull())
            )
        }, success = { response ->
            if (currentStep == EmploymentStep.STEP_1_1 && response.code() == "1010100079") {
                //弹框询问是否登录
                guideLoginNotify.setValue(Unit)
                return@requestNet
            }
            if (currentStep == EmploymentStep.STEP_4) {
                if ("1010100012" == response.code()) {
                    questionResultLiveData.setValue(Pair(false, response.message()))
                    return@requestNet
                } else if ("1010100013" == response.code() || "1010100011" == response.code()) {
                    questionResultLiveData.setValue(Pair(true, response.message()))
                    return@requestNet
                }
            }
            if (!response.isSuccess()) {
                // With isShowLoading false the page shows its own loading indicator, so it is told
                // to hide it here.
                if (!isShowLoading) {
                    hideLoadingNotify.setValue(Unit)
                }
                ToastUtils.show(response.message())
                return@requestNet
            }
            Logger8.d("wj", "提交成功")

            val data = response.data()
            SensorsTracker.onLogin(data?.emailEventID)

            when (currentStep) {
                EmploymentStep.STEP_1_1 -> {
                    // If the step was never loaded, an empty cache object is created so the
                    // submitted values can still be stored.
                    if (cacheDataFirst == null) {
                        cacheDataFirst = RealAccountCacheObj(
                        )
                    }
                    cacheDataFirst?.apply {
                        // The values in param must be String or null, because the cast throws
                        // ClassCastException on any other type. Nationality is taken from
                        // selectNationData, not from param.
                        email = param["email"] as String?
                        firstName = param["firstName"] as String?
                        middleName = param["middleName"] as String?
                        lastName = param["lastName"] as String?
                        nationalityId = selectNationData.id
                        nationalityName = selectNationData.nationality
                        dob = param["dob"] as String?
                    }
                    goNextStep()
                }

                EmploymentStep.STEP_1_2 -> {
                    if (cacheDataFirstSecond == null) {
                        cacheDataFirstSecond = RealAccountCacheObj()
                    }
                    cacheDataFirstSecond?.apply {
                        address = param["address"] as String?
                        unitApt = param["unitApt"] as String?
                        postcode = param["postcode"] as String?
                        countryId = selectResidence.countryId
                        // The residence ids and names come from selectResidence, not from param.
                        state = selectResidence.state
                        suburb = selectResidence.suburb

                        countryName = selectResidence.countryName
                        stateName = selectResidence.stateName
                        suburbName = selectResidence.suburbName
                    }

                    goNextStep()
                }

                EmploymentStep.STEP_2 -> {
                    if (cacheDataSecond == null) {
                        cacheDataSecond = RealAccountCacheObj()
                    }
                    cacheDataSecond?.apply {
                        val arrayList = arrayListOf<RealAccountQuestionBean>()
                        // Each entry becomes a bean with a single-answer list, and unanswered
                        // questions are included as [-1]. For example, {3:12, 7:-1} becomes
                        // [3:[12], 7:[-1]].
                        answerSelectedMap.forEach(action = {
                            val questionBean = RealAccountQuestionBean().apply {
                                questionId = it.key
                                answers = arrayListOf(it.value)
                            }
                            arrayList.add(questionBean)
                        })
                        employmentFinanceAnswers = arrayList
                    }
                    goNextStep()
                }

                EmploymentStep.STEP_3 -> {
                    if (cacheDataThird == null) {
                        cacheDataThird = RealAccountCacheObj()
                    }
                    cacheDataThird?.apply {
                        tradingPlatform = param["tradingPlatform"] as String?
                        accountType = param["accountType"] as Int?
                        currency = param["currency"] as String?
                    }

                    goNextStep()
                }

                EmploymentStep.STEP_4 -> {
                    // openType falls back to 1 when the data or its type is null.
                    openType = response.data()?.type ?: 1
                    val data = response.data()
                    // A skipNextStep of exactly true ends the flow as opened. Otherwise
                    // verifyMethod "greenid" leads to greenID verification, and any other value,
                    // null included, leads to step 5.
                    val skipNextStep = data?.skipNextStep == true
                    if (skipNextStep){
                        //open success
                        isAppraisal = response.data()?.appraisal == true
                        openSuccessNotify.setValue(Unit)
                    }else{
                        //验证步骤
                        val verifyMethod = response.data()?.verifyMethod
                        if ("greenid" == verifyMethod){
                            //greenid
                            greenIdVerifyNotify.setValue(Unit)
                        }else{
                            //走标准POI流程
                            gotoStepFifthNotify.setValue(Unit)
                        }
                    }
                }

                EmploymentStep.STEP_5 -> {
                    Logger8.d("wj", "提交成功 --- 保存数据并通知")
                    // Posts the plain string "upload_photo_succeed" to the default EventBus for
                    // other subscribers, then hands the response data to the page.
                    EventBus.getDefault().post("upload_photo_succeed")
                    saveFifthLiveData.setValue(response.data())
                }
            }

        }, showLoading = isShowLoading, error = { e ->
            if (!isShowLoading) {
                // On a request error with isShowLoading false, only the page's own loading
                // indicator is hidden; no toast is shown.
                hideLoadingNotify.setValue(Unit)
            }
        })

    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="后续流程 标准流程">

    //是否重置了问卷选项的答案
    var isResetQuestion = false

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="地址验证">

    /**
     * 地址上传
     */
    var withdrawPoaCompleteNotify = EventLiveData<Unit>()

    /**
     * Uses ApiClient.apiService() directly with param as given. A non-success response or a
     * request error fires hideLoadingNotify, and a success fires withdrawPoaCompleteNotify.
     */
    fun addressUploadApi(param: HashMap<String, Any>) {
        RequestUtils.requestNet(this, {
            ApiClient.apiService().uploadAddress(param)
        }, success = {
            if (!it.isSuccess()) {
                hideLoadingNotify.setValue(Unit)
                ToastUtils.show(it.message())
                return@requestNet
            }
            withdrawPoaCompleteNotify.setValue(Unit)
        }, error = {
            hideLoadingNotify.setValue(Unit)
        })
    }

//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="质询页面">

    var quizQuestionList: MutableList<QuestionObj> = ArrayList()
    /**
     * Answer map for the quiz page, keyed by Int.
     */
    var quizAnswerMap = HashMap<Int, String>()
    /**
     * Question count from the server response, stored as a string after ifNull().
     */
    var questionNum = ""

    var failedNotify = EventLiveData<Unit>()

    /**
     * Set with the response data whenever either quiz call returns code 1010100088.
     */
    var rejectLiveData = MutableLiveData<AuditQuestionObjData?>()

    var successfulLiveData = MutableLiveData<String?>()

    /*
 * 获取问题列表
 */
    var loadQuestionNotify = EventLiveData<Unit>()

    /**
     * Code 1010100088 is checked before isSuccess and routed to rejectLiveData. On success the
     * question list is replaced rather than appended to, and then loadQuestionNotify fires.
     */
    fun getQustionListApi() {
        RequestUtils.requestNet(this, {
            apiService().getAppraisalQuestions()
        }, success = { response ->
            if (response.code() == "1010100088") {
                rejectLiveData.setValue(response.data())
                return@requestNet
            }
            if (!response.isSuccess()) {
                ToastUtils.show(response.message())
                return@requestNet
            }
            val data = response.data()
            questionNum = data?.questionNum.ifNull()
            quizQuestionList.clear()
            quizQuestionList.addAll(data?.list ?: emptyList())
            loadQuestionNotify.setValue(Unit)
        }, showLoading = true)
    }

    /**
     * 质询页面 的审核
     */
    fun auditRightAnswerApi(answerMap: HashMap<Int, String>) {
        //先拼接成字符串数组 再更新
        val arrays = arrayListOf<String>()
        // Builds one answer per loaded question, in list order, so answerMap keys must be 0-based
        // positions and not question ids. For example, three questions with {0:"A", 2:"C"} give
        // three entries, where the middle one is ifNull() applied to a missing value.
        quizQuestionList.forEachIndexed { index, questionObj ->
            arrays.add(answerMap[index].ifNull())
        }

        // The request body is {"userAnswers": [...]} with the answers in question order.
        val jsonBody = hashMapOf<String, Any>("userAnswers" to arrays)
        RequestUtils.requestNet(this, {
            val requestBody = GsonUtil.toJson(jsonBody).toRequestBody("application/json".toMediaTypeOrNull())
            apiService().submitAppraisalAnswersObj(requestBody)
        }, success = {
            if (it.code() == "1010100103") {
                // Codes are checked in order before isSuccess: 1010100103 fires failedNotify,
                // 1010100088 posts the data to rejectLiveData, and only a plain success posts the
                // server message to successfulLiveData.
                failedNotify.setValue(Unit)
                return@requestNet
            }
            if (it.code() == "1010100088") {
                rejectLiveData.setValue(it.data())
                return@requestNet
            }
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
                return@requestNet
            }
            successfulLiveData.setValue(it.message())
        }, showLoading = true)
    }

    //</editor-fold>
}
