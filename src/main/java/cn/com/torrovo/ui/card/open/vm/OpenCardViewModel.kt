/*
 * Drives the card-opening screen: it loads the tier benefits for one card, turns them into display
 * rows, and sends the card-apply, KYC-status, audit-progress, referral-check and identity/address
 * verification requests through RequestUtils.requestNet. Results go to lazily created LiveData
 * fields for the screen to observe, or to plain fields the screen reads afterwards. cardholderId
 * is shared state: apply and audit-progress responses write it, and the audit-progress requests
 * send it. The card list and the audit progress are merged into combinedProgressLiveData, which
 * emits only after both exist. So a progress result that arrives before the card list waits until
 * the list loads.
 */
package cn.com.torrovo.ui.card.open.vm

import androidx.lifecycle.LiveData
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.card.BaseOpenCardPermissionBean
import cn.com.torrovo.data.card.CardCoverBean
import cn.com.torrovo.data.card.CardInfoData
import cn.com.torrovo.data.card.CardPaymentDiamondFullBean
import cn.com.torrovo.data.card.CardPaymentFullBean
import cn.com.torrovo.data.card.CardPermissionBean
import cn.com.torrovo.data.card.CardProgressResultBean
import cn.com.torrovo.data.card.CardThresholdPermissionFullBean
import cn.com.torrovo.data.card.OpenCardBean
import cn.com.torrovo.data.card.SubmitCardResultBean
import cn.com.torrovo.util.GsonUtil
import kotlinx.coroutines.Job
import unnamed.AmountFormatter
import unnamed.ApiClient
import unnamed.CapValidator
import unnamed.CardDataTracker
import unnamed.Logger8
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.SourceMediator
import unnamed.StringUtils3
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.toIntOrDefault

class OpenCardViewModel : BaseViewModel() {

    /**
     * Has no initializer here and is assigned in init to the mediator built there, so observers
     * get progress only after the card list is non-empty.
     */
    val combinedProgressLiveData: LiveData<Pair<String, CardProgressResultBean?>>
    /**
     * After requestCardListData succeeds it holds exactly one converted card, because the list is
     * cleared before the add; before that it is empty.
     */
    private var recommendCardList =  mutableListOf<CardCoverBean>()
    /**
     * Set by convertCardData to the number of plain benefit rows added before the threshold and
     * payment rows. Example: a tier "1" card with all four values valid gives 4; an else-branch
     * card with the same values gives 5, counting the design-support row.
     */
    private var cardPermissionBeanSize = 0
     var cardApplyStatus: String? = ""
     /**
      * Sent as the body of both audit-progress queries; the apply and audit-progress responses
      * overwrite it, possibly with null.
      */
     var cardholderId: String? = ""
     /**
      * Sent as "tierCode" when requestCardListData asks for tier benefits.
      */
     var cardLevel: String? = ""
    /**
     * Becomes true only after a successful referral check where recommendedUser is true and
     * recCodeCheckResult is 0; a failed response leaves the previous value.
     */
    var isShowVerifyDialog = false


    /**
     * Holds (code, message, data) from the apply request, with "100" and an empty message on
     * success.
     */
    val submitCardApplyLiveData by lazy {
        MutableStateLiveData<Triple<String, String, SubmitCardResultBean?>>()
    }
    val cardDataListLiveData by lazy {
        MutableStateLiveData<MutableList<CardCoverBean>>()
    }
    /**
     * Written only by requestCpApiWalletLevelInfoApi; the first value is the dialog type passed
     * in, or a fixed type for the synthesized case.
     */
    val cardProgressLiveData by lazy {
        MutableStateLiveData<Pair<String, CardProgressResultBean?>>()
    }

    val poiSumsubJumpLiveData by lazy {
        MutableStateLiveData<Boolean>()
    }

    val poaSumsubJumpLiveData by lazy {
        MutableStateLiveData<Boolean>()
    }

    val cardInfoLiveData by lazy {
        MutableStateLiveData<CardInfoData>()
    }

    /**
     * Holds (code, caller-supplied type, data) from checkKycStatusInfoApi, so one observer can
     * tell apart several callers of the same query.
     */
    val kycStatusLiveData by lazy {
        MutableStateLiveData<Triple<String, String, CardProgressResultBean?>>()
    }

    /**
     * Keeps the Job returned for the latest KYC check so cancelCheckKycStatusJob can stop it.
     */
    private var checkKycStatusJob: Job? = null




    companion object {
        const val CARD_OPEN_APPLY_CARD_EVENT = "CARD_OPEN_APPLY_CARD_EVENT"

    }

    /**
     * The two lazy delegates used here are declared above this block; Kotlin runs initializers in
     * textual order, so moving this block above them would read uninitialized delegates. The
     * mediator recomputes on changes from either source.
     */
    init {
        val mx = SourceMediator<Pair<String, CardProgressResultBean?>>()
        mx.addSource(cardDataListLiveData) { updateCombinedProgress(mx) }
        mx.addSource(cardProgressLiveData) { updateCombinedProgress(mx) }
        combinedProgressLiveData = mx
    }
    // Emits the progress only once the card list has been loaded
    private fun updateCombinedProgress(mx: SourceMediator<Pair<String, CardProgressResultBean?>>) {
        val card = cardDataListLiveData.value
        val progress = cardProgressLiveData.value
        if (!card.isNullOrEmpty() && progress != null) {
            mx.postValue(progress)
        }
    }

    /**
     * Starts at "1" and is replaced by the level of each card loaded in requestCardListData; only
     * this class can set it.
     */
    var recommendCardLevel = "1"
        private set

    /**
     * Returns null for null input, so the caller publishes nothing. Tier "1" or "2" uses the
     * platinum icons, and any other tierCode, null included, uses the diamond icons. The diamond
     * layout also adds an always-present design-support row and a different payment bean. Each
     * list keeps the same order: valid benefit rows, then an optional threshold row, then one
     * payment row.
     */
    private fun convertCardData(originData: OpenCardBean?): CardCoverBean? {
        if (originData == null) return null
        val tierCode = originData.tierCode
        // Example: tierCode "2" with applyBonus "50", bonusCurrency null and the other caps
        // invalid gives a single benefit row reading "50 " plus the threshold row if
        // applyThreshold is non-empty, then the payment row.
        val list = when {
            tierCode == "1" || tierCode == "2" -> {
                mutableListOf<BaseOpenCardPermissionBean>().apply {
                    if (isCardValueValid(originData.applyBonus)) {
                        add(
                            CardPermissionBean(
                                R.attr.imgOpenCardPermissionPlatinumApply,
                                "${originData.applyBonus} ${originData.bonusCurrency ?: ""}",
                                getString(R.string.apply_new_card_bonus)
                            )
                        )
                    }
                    if (isCardValueValid(originData.cashbackCap)) {
                        add(
                            CardPermissionBean(
                                R.attr.imgOpenCardPermissionPlatinumCashback,
                                "${originData.cashbackCap}%",
                                getString(R.string.cashback_during_promotion_up_to)
                            )
                        )
                    }
                    if (isCardValueValid(originData.ongoingCashbackCap)) {
                        add(
                            CardPermissionBean(
                                R.attr.imgOpenCardPermissionPlatinumOngoing,
                                "${originData.ongoingCashbackCap}%",
                                getString(R.string.ongoing_period_cashback)
                            )
                        )
                    }
                    if (isCardValueValid(originData.monthlyCashbackCapAmt)) {
                        add(
                            CardPermissionBean(
                                R.attr.imgOpenCardPermissionPlatinumMonthly,
                                "${originData.monthlyCashbackCapAmt} ${originData.monthlyCashbackCapCurrency ?: ""}",
                                getString(R.string.monthly_cash_back_up_to)
                            )
                        )
                    }
                    // The count is taken before the threshold and payment rows are added, so it
                    // measures only the benefit rows above.
                    cardPermissionBeanSize=this.size
                    // Only whether the threshold list is non-empty matters; its contents are not
                    // copied into the row.
                    if (originData.applyThreshold?.isNotEmpty() == true) {
                        add(
                            CardThresholdPermissionFullBean(
                                title = getString(R.string.application_threshold),
                                poiTitle = "POI",
                                poiDesc = getString(R.string.proof_of_identity),
                                poaTitle = "POA",
                                poaDesc = getString(R.string.proof_of_address)
                            )
                        )
                    }
                    // Always added, even when paymentLimitAmt is missing; the amount formatting is
                    // left to AmountFormatter.
                    add(
                        CardPaymentFullBean(
                            title = getString(R.string.payment_limit),
                            paymentIcon = R.drawable.img_open_card_permission_icon,
                            paymentAmount = AmountFormatter.format(originData.paymentLimitAmt),
                            paymentCurrency = originData.paymentLimitCurrency ?: "",
                            paymentDesc = getString(R.string.annual_cumulative_transaction_limit)
                        )
                    )
                }
            }

            else -> {
                mutableListOf<BaseOpenCardPermissionBean>().apply {
                    if (isCardValueValid(originData.applyBonus)) {
                        add(
                            CardPermissionBean(
                                R.attr.imgOpenCardPermissionDiamondApply,
                                "${originData.applyBonus} ${originData.bonusCurrency ?: ""}",
                                getString(R.string.apply_new_card_bonus)
                            )
                        )
                    }
                    if (isCardValueValid(originData.cashbackCap)) {
                        add(
                            CardPermissionBean(
                                R.attr.imgOpenCardPermissionDiamondCashback,
                                "${originData.cashbackCap}%",
                                getString(R.string.cashback_during_promotion_up_to)
                            )
                        )
                    }
                    if (isCardValueValid(originData.ongoingCashbackCap)) {
                        add(
                            CardPermissionBean(
                                R.attr.imgOpenCardPermissionDiamondOngoing,
                                "${originData.ongoingCashbackCap}%",
                                getString(R.string.ongoing_period_cashback)
                            )
                        )
                    }
                    if (isCardValueValid(originData.monthlyCashbackCapAmt)) {
                        add(
                            CardPermissionBean(
                                R.attr.imgOpenCardPermissionDiamondMonthly,
                                "${originData.monthlyCashbackCapAmt} ${originData.monthlyCashbackCapCurrency ?: ""}",
                                getString(R.string.monthly_cash_back_up_to)
                            )
                        )
                    }
                    // Unlike the other diamond rows this one is never filtered: a
                    // supportVipCardDesign that is false or null shows the "not supported" text.
                    add(
                        CardPermissionBean(
                            R.attr.imgOpenCardPermissionDiamondSupported,
                            if (originData.supportVipCardDesign == true) getString(R.string.supported) else getString(R.string.not_supported),
                            getString(R.string.noble_vip_card_design)
                        )
                    )
                    // Counted after the design-support row, so in this branch the count is at
                    // least 1.
                    cardPermissionBeanSize=this.size
                    if (originData.applyThreshold?.isNotEmpty() == true) {
                        add(
                            CardThresholdPermissionFullBean(
                                title = getString(R.string.application_threshold),
                                poiTitle = "POI",
                                poiDesc = getString(R.string.proof_of_identity),
                                poaTitle = "POA",
                                poaDesc = getString(R.string.proof_of_address)
                            )
                        )
                    }
                    // The progress is a fixed value, not derived from the amounts; both amount
                    // strings append the currency or nothing when it is null.
                    add(
                        CardPaymentDiamondFullBean(
                            paymentLimitAmt = "${AmountFormatter.format(originData.paymentLimitAmt)} ${originData.paymentLimitCurrency ?: ""}",
                            maximum = "${AmountFormatter.format(originData.singleMaximumAmt)} ${originData.singleMaximumCurrency ?: ""}",
                            progress = 0.9f
                        )
                    )
                }
            }
        }
        // The level falls back to "2" when tierCode is null; this level is what
        // requestCardListData stores as recommendCardLevel.
        return CardCoverBean(
            permissionList = list,
            originalBean = originData,
            level = originData.tierCode ?: "2",
        )
    }

    /**
     * A value must be non-null, non-empty, not blank by StringUtils3, and not rejected by
     * CapValidator; failing any check hides that benefit row.
     */
    private fun isCardValueValid(value: String?): Boolean {
        return value != null && value.isNotEmpty() &&
                !StringUtils3.isBlankString(value) &&
                !CapValidator.isInvalidValue(value)
    }

    /**
     * Does nothing when no check has started; any exception from cancel is logged and not
     * rethrown.
     */
    fun cancelCheckKycStatusJob(){
        try {
            checkKycStatusJob?.cancel()
        }catch (e: Exception){
            Logger8.debug("OpenCardViewModel", "取消kyc状态检查异常:${e.message}")
        }

    }
    /**
     * 查看卡信息（钱包-my page定义实体卡 实体卡状态 ）
     *
     */
    fun cardAppWalletHomeCardInfoApi(){
        // Only success is handled: success data goes to cardInfoLiveData and failure shows the
        // server message. No error callback is given here.
        RequestUtils.requestNet(
            model = this,
            execute = { ApiClient.appApiService().getWalletHomeCardInfo() },
            success = { response ->
                if (response.isSuccess()) {
                    cardInfoLiveData.value = response.data()
                }else{
                    ToastUtils.show(response.message())
                }
            },
        )
    }

    /**
     * 查看卡等级和KYC状态（评等级是否满足提交申请卡的条件）
     *
     */
    fun checkKycStatusInfoApi(type:String, isShowLoading: Boolean = false, isAutoHideLoading: Boolean = true){

        // The map is built when the method is called, so the request uses cardholderId as it was
        // then, even if a response changes it before execute runs.
        val requestBody = mapOf(
            "cardholderId" to cardholderId
        )

        // Any earlier job reference is replaced by the new one, so cancel only reaches the most
        // recent check.
        checkKycStatusJob = RequestUtils.requestNet(
            model = this,
            execute = {
                val gson = GsonUtil.createGson()
                val jsonElement = gson.toJsonTree(requestBody)
                val jsonObject = jsonElement.asJsonObject
                ApiClient.appApiService().queryCardAuditProgress(jsonObject)
            },
            success = { response ->
                Logger8.debug("OpenCardViewModel", "查看用户KYC条件:${response.code()}")
                if (response.isSuccess()) {
                    // On success the server's own code is published with the caller's type, so
                    // observers can match it to their request.
                    kycStatusLiveData.value = Triple(response.code(),type, response.data())
                }else{
                    // Only the "999207" failure code is passed on, every other failure becomes "-1"
                    kycStatusLiveData.value = Triple(if (response.code() == "999207") response.code() else "-1",type, response.data())
                }
            },
            error = { e ->
                Logger8.debug("OpenCardViewModel", "查看用户KYC条件:${e.message}")
            },
            showLoading = isShowLoading,
            isAutoDismissDialog = isAutoHideLoading,
        )
    }

    /**
     * Returns null for an out-of-range position instead of throwing; with the single loaded card
     * only position 0 gives a result.
     */
    fun getCardListItemData(position: Int): CardCoverBean? = recommendCardList.getOrNull(position)

    /**
     * Reflects the most recently converted card only, and is 0 before any card has loaded.
     */
    fun getCardPermissionBeanSize(): Int = cardPermissionBeanSize

    /**
     * 根据 recommendCardLevel 获取对应的位置
     * @return 队列中的位置，如果不存在则返回 -1
     */
    fun getPositionByRecommendCardLevel(): Int {
        // Returns the first card whose level equals recommendCardLevel; after a load that is 0,
        // since the level is copied from the only card, and before a load it is -1.
        recommendCardList.forEachIndexed { index, cardCoverBean ->
            if (cardCoverBean.level == recommendCardLevel) {
                return index
            }
        }
        return -1
    }

    /**
     * 申请Apply Now
     * @param isFromVipReferral 是否从VIP邀请码进入
     * @param referralCode 邀请码，如果是从VIP邀请码进入则传递该值
     *
     */
    fun requestApplyNowCard(isFromVipReferral: Boolean, referralCode: String="",cardTier:String?) {

        // A null cardTier is sent as an empty string, and referralCode defaults to empty when the
        // caller is not passing one.
        val requestBody = mapOf(
            "referralCode" to referralCode,
            "cardTier" to (cardTier ?: "")
        )
        // On a non-success response the handler stores response.data?.cardholderId into
        // cardholderId, possibly null, and then publishes the server's code and message so
        // observers can react to specific codes.
        RequestUtils.requestNet(
            model = this,
            execute = {
                val gson = GsonUtil.createGson()
                val jsonElement = gson.toJsonTree(requestBody)
                val jsonObject = jsonElement.asJsonObject
                ApiClient.appApiService().submitCardApply(jsonObject)
            },
            success = { response ->
                Logger8.debug("OpenCardViewModel", "提交申请卡接口返回:${response.code()}")
                if (response.isSuccess()) {

                    // Success is reported with the fixed code "100" rather than the server code,
                    // and the early return skips the failure handling below.
                    submitCardApplyLiveData.value= Triple("100","",response.data())
                    return@requestNet
                }

                val isNeedDialog = response.code()=="999904"||response.code()=="999903"||response.code()=="999213"
                if (response.code()!="999211" && response.code()!="999207"){
                    // A toast appears only when the code is neither "999211" nor "999207", the
                    // caller did not come from a VIP referral, and the code is not one of the
                    // three dialog codes. Example: code "999903" from a normal entry shows no
                    // toast; any other code shows one.
                    if (!isFromVipReferral && !isNeedDialog){
                        ToastUtils.show(response.message())
                    }
                }

                cardholderId = response.data?.cardholderId
                submitCardApplyLiveData.value = Triple(response.code(),response.message(), response.data())
            },
            error = { e ->
                Logger8.debug("OpenCardViewModel", "提交申请卡接口错误:${e.message}")
            },
            showLoading = true
        )
    }

    /**
     * 查看卡段位权益
     *
     */
    fun requestCardListData() {
        // A null cardLevel is put into the map as null; what Gson does with it depends on the Gson
        // instance that GsonUtil builds.
        val requestBody = mapOf(
            "tierCode" to cardLevel,
        )
        RequestUtils.requestNet(
            model = this,
            execute = {
                val gson = GsonUtil.createGson()
                val jsonElement = gson.toJsonTree(requestBody)
                val jsonObject = jsonElement.asJsonObject
                ApiClient.appApiService().queryCardTierBenefits(jsonObject)
            },
            success = { response ->
                Logger8.debug("OpenCardViewModel", "申请卡页面接口返回:${response.code()}")
                if (response.isSuccess()) {

                    // Conversion also updates cardPermissionBeanSize as a side effect, so the
                    // count always matches the card published here.
                    val data= convertCardData(response.data)
                    if (data==null){
                        return@requestNet
                    }
                    recommendCardLevel=data.level
                    // Clearing first keeps one card in the list, so repeated calls do not pile up
                    // entries.
                    recommendCardList.clear()
                    recommendCardList.add(data)
                    // The list object itself is published, so getCardListItemData and observers
                    // see the same entries; a non-empty value also lets the combined progress
                    // emit.
                    cardDataListLiveData.value = recommendCardList
                    CardDataTracker.track("CardIntroPage_View",
                        "card_type" to CardDataTracker.getCardLevelName(data.level)
                    )
                }else{
                    ToastUtils.show(response.message())
                }
            },
            error = { e ->
                Logger8.debug("OpenCardViewModel", "申请卡页面接口错误:${e.message}")
            },
            showLoading = true
        )
    }

    /**
     * 获取VIP卡专用推荐人校验结果
     *
     */
    fun requestCardReferralVerified() {
        // The user id comes from UserSession when this method is called.
        val requestBody = mapOf(
            "userId" to UserSession.getUserId(),
        )

        // No LiveData is set; the result only updates isShowVerifyDialog, which callers must read
        // after the response arrives.
        RequestUtils.requestNet(
            model = this,
            execute = {
                val gson = GsonUtil.createGson()
                val jsonElement = gson.toJsonTree(requestBody)
                val jsonObject = jsonElement.asJsonObject
                ApiClient.appApiService().queryReferralVerifyResult(jsonObject)
            },
            success = { response ->
                Logger8.debug("OpenCardViewModel", "是否校验过邀请码-接口返回:${response.code()}")
                if (!response.isSuccess()) return@requestNet

                isShowVerifyDialog = response.data?.recommendedUser == true && response.data?.recCodeCheckResult == 0
            },
            error = { e ->
                Logger8.debug("OpenCardViewModel", "是否校验过邀请码-接口错误:${e.message}")
            },
            showLoading = false
        )
    }
    /**
     * 查看等级，kyc条件接口，POI sumsub认证 (验证KYC条件，是否弹出KYC认证弹窗)
     *
     */
    fun requestCpApiWalletLevelInfoApi(kycDialogType: String,tag: String = "") {
        // The card-info request is fired first and is not awaited, so its result may arrive before
        // or after the progress result below.
        cardAppWalletHomeCardInfoApi()

        // Like checkKycStatusInfoApi it sends cardholderId as it is at call time.
        val requestBody = mapOf(
            "cardholderId" to cardholderId
        )

        RequestUtils.requestNet(
            model = this,
            execute = {
                val gson = GsonUtil.createGson()
                val jsonElement = gson.toJsonTree(requestBody)
                val jsonObject = jsonElement.asJsonObject
                ApiClient.appApiService().queryCardAuditProgress(jsonObject)
            },
            success = { response ->
                Logger8.debug("OpenCardViewModel", "查看用户KYC条件:${response.code()}")
                if (response.isSuccess()) {
                    // Stored before publishing, so observers of the progress already see the
                    // updated cardholderId.
                    cardholderId = response.data?.cardholderId
                    // Goes through the mediator too, which holds it back until the card list is
                    // loaded.
                    cardProgressLiveData.value = Pair(kycDialogType, response.data())
                    return@requestNet
                }
                if (response.code()=="999207" && tag.isNotEmpty()){
                    // With a non-empty tag, this code produces a fixed dialog type and a bean of
                    // four "0" values in place of server data; without a tag it falls through to
                    // the toast.
                    cardProgressLiveData.value = Pair("kyc_state_dialog_need_address", CardProgressResultBean("0","0","0","0"))
                }else{
                    ToastUtils.show(response.message())
                }
            },
            error = { e ->
                Logger8.debug("OpenCardViewModel", "查看用户KYC条件:${e.message}")
            },
            showLoading = true
        )
    }

    /**
     * 用户点击POA认证按钮后获取sumsub jump信息
     *
     */
    fun requestPoaSumsubJump() {
        // The type value is sent as-is in the parameter map.
        val params = hashMapOf<String, Any>()
        params["type"] = "3"

        RequestUtils.requestNet(
            model = this,
            execute = {
                ApiClient.appApiService().getSumSubJumpData(params)
            },
            success = { response ->
                if (response.isSuccess()) {
                    // Nothing is published when either data or its value is null, so observers
                    // receive only non-null results.
                    response.data?.let {
                        it.value?.let { obj ->
                            poaSumsubJumpLiveData.value = obj
                        }
                    }
                }else{
                    ToastUtils.show(response.message())
                }
            },
            showLoading = true
        )
    }

    fun requestPoiSumsubJump() {
        // The type is computed inside execute, so it is evaluated only when the request actually
        // runs.
        RequestUtils.requestNet(
            model = this,
            execute = {
                val type = "7".toIntOrDefault()
                ApiClient.appApiService().getSumsubJumpInfo(type)
            },
            success = { response ->
                if (response.isSuccess()) {
                    response.data?.let {
                        // Published whenever data is non-null, with it.obj passed on as it is.
                        poiSumsubJumpLiveData.value = it.obj
                    }
                    Logger8.info("OpenCardViewModel", "data:${response.data()}")
                }else{
                    ToastUtils.show(response.message())
                }

            },
            showLoading = true
        )
    }

    /**
     * 用户提交KYC认证完成
     *
     */
    fun requestSubmitKycAuditApi(kycType:Int){

        val requestBody = mapOf(
            "kycType" to kycType,
        )

        // The result is only logged; no LiveData is updated, so callers get no success or failure
        // signal from this request.
        RequestUtils.requestNet(
            model = this,
            execute = {
                val gson = GsonUtil.createGson()
                val jsonElement = gson.toJsonTree(requestBody)
                val jsonObject = jsonElement.asJsonObject
                ApiClient.appApiService().submitCardKycAudit(jsonObject)
            },
            success = { response ->
                Logger8.info("OpenCardViewModel", "用户提交KYC认证完成 ${response.message()}")
            },
            error = {
                Logger8.info("OpenCardViewModel", "用户提交KYC认证onError")
            },
            showLoading = true
        )
    }
}
