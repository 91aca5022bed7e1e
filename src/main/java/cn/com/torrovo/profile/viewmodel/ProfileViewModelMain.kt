/*
 * Loads and holds the profile screen's account, security, card, earn and withdrawal data,
 * publishing results through LiveData fields or one-off DataEvent tags sent with sendEvent.
 * queryAllData is the entry point: after a login check it picks the copy-trading or live
 * account-home request, then an audit-status request chosen by regulator, card and earn requests
 * when storage is enabled and the account is not demo, and finally the 2FA status. Account-home
 * responses are first written into UserSession and then posted. Two mediators combine the
 * account-home data with card info and the earn flag, and post only once a walletUrl is present.
 * jumpWithdraw shows loading and chains proof checks that end in fundIsH5WithdrawApi, which builds
 * the withdrawal URL.
 */
package cn.com.torrovo.profile.viewmodel

import androidx.lifecycle.LiveData
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.AccountHomeData
import cn.com.torrovo.data.account.SecurityStatusData
import cn.com.torrovo.data.card.CardInfoData
import cn.com.torrovo.util.GsonUtil
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.SourceMediator
import unnamed.StorageConfig
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession

open class ProfileViewModelMain : BaseViewModel() {

    /**
     * Event tags passed to sendEvent; the view tells one-off events apart by these strings.
     */
    companion object {
        const val TAG_JUMP_SUMSUB = "JUMP_SUMSUB"
        const val TAG_JUMP_WITHDRAW = "JUMP_WITHDRAW"
        const val TAG_OPEN_ACCOUNT = "OPEN_ACCOUNT"
        const val TAG_CARD_MAIN = "TAG_CARD_MAIN"
        const val TAG_COUPONS = "COUPONS"
        const val TAG_ST_CENTER = "ST_CENTER"
        const val TAG_AUDIT_STATUS = "AUDIT_STATUS"
        const val TAG_KYC_AUDIT_STATUS = "TAG_KYC_AUDIT_STATUS"
        const val TAG_FAVOURITES = "FAVOURITES"
        const val TAG_OPEN_ASIC_ADDRESS = "OPEN_ASIC_ADDRESS"
        const val TAG_PROFILE_RESPONSE_ERROR = "PROFILE_RESPONSE_ERROR"

    }

    /**
     * Posted by all three account-home requests, while userDataOtherLiveData is posted only by the
     * live and copy-trading ones, so the base request does not reach the mediators.
     */
    val userDataLiveData by lazy { MutableStateLiveData<AccountHomeData.MyHome>() }
    val userDataOtherLiveData by lazy { MutableStateLiveData<AccountHomeData.MyHome>() }

    /**
     * Stays null until twoFactorStatusApi succeeds; a failed call keeps the previous value.
     */
    val twoFactorStatusLiveData by lazy { MutableStateLiveData<SecurityStatusData.Obj?>(null) }

    val cardInfoLiveData by lazy { MutableStateLiveData<CardInfoData>() }

    /**
     * Starts false and feeds showEarnHomeEntrance together with userDataOtherLiveData.
     */
    val earnHomeShowEntranceLiveData by lazy { MutableStateLiveData<Boolean>(false) }
    val shouldShowView: LiveData<DataEvent>

    val showEarnHomeEntrance: LiveData<Boolean>

    /**
     * Reset to false at the start of every queryAllData run for a logged-in user.
     */
    var isEventBusRefreshTelegramStatus = false

    init {
        val shouldShowViewMediator = SourceMediator<DataEvent>()
        // A change in either source recomputes the card entrance event; see updateShouldShowView
        // for when nothing is posted.
        shouldShowViewMediator.addSource(userDataOtherLiveData) {
            updateShouldShowView(shouldShowViewMediator)
        }
        shouldShowViewMediator.addSource(cardInfoLiveData) {
            updateShouldShowView(shouldShowViewMediator)
        }
        shouldShowView = shouldShowViewMediator

        val showEarnHomeEntranceMediator = SourceMediator<Boolean>()
        showEarnHomeEntranceMediator.addSource(userDataOtherLiveData) {
            updateShowEarnHomeEntrance(showEarnHomeEntranceMediator)
        }
        showEarnHomeEntranceMediator.addSource(earnHomeShowEntranceLiveData) {
            updateShowEarnHomeEntrance(showEarnHomeEntranceMediator)
        }
        showEarnHomeEntrance = showEarnHomeEntranceMediator
    }

    var isNeedResumeRefresh = false

    var verifiedStatus: CharSequence = ""

    fun userNickName(): String = UserSession.getUserNick()
    val uid: String get() = UserSession.getUserId()
    val userAccount: String get() = UserSession.getAccountCd()
    fun userPic(): String = UserSession.getPic()
    val isCopyTrading: Boolean get() = UserSession.getAccountType() == "5"
    val isDemo: Boolean get() = UserSession.getAccountType() == "3"
    val isLogin: Boolean get() {
        return UserSession.isLogin()
    }
    val isLoggedIn get() = SpManager.getExitStatus(false)
    /**
     * Any nonzero stored security state, with 0 as the default, counts as a local lock being set.
     */
    val isSetLocalLock get() = SpManager.getSecuritySetState(0) != 0
    val isStPublicTrade get() = UserSession.isStPublic()
    val isAsic: Boolean get() = SpManager.getSuperviseNum("") == "1"
    val isKycAccount: Boolean get() = SpManager.isSpecialAccount()
    val isLiveVirtualAccount: Boolean get() = UserSession.isVirtualAccount()
    /**
     * Rewards are hidden for supervise number "1", the same check as isAsic, or for "13".
     */
    val isHideRewards: Boolean get() = isAsic || SpManager.getSuperviseNum("") == "13"

    val isV1V2Supervise: Boolean
        get() {
            // True only for supervise numbers "8" or "14", and only while
            // StorageConfig.isSuperviseAllowed holds.
            return (SpManager.getSuperviseNum("") == "8" || SpManager.getSuperviseNum("") == "14")
                    && StorageConfig.isSuperviseAllowed
        }

    /**
     * 查询账户基础接口
     */
    private fun accountHomeBaseApi() {
        RequestUtils.requestNet(this, {
            val bodyMap = hashMapOf<String, Any>(
                "mt4AccountId" to UserSession.getAccountCd()
            )
            // Maps account type to the isDemoAccount flag: type "1" sends "1", "3" sends "0", "6"
            // sends "4"; any other type sends no isDemoAccount key at all.
            when(UserSession.getAccountType()) {
                "1" -> {
                    bodyMap["isDemoAccount"] = "1"
                }
                "3" -> {
                    bodyMap["isDemoAccount"] = "0"
                }
                "6" -> {
                    bodyMap["isDemoAccount"] = "4"
                }
            }
            ApiClient.appApiService().getAccountHome(bodyMap)
        }, { response ->
            if (!response.isSuccess()) {
                // On failure the server message goes out under the error tag, and neither
                // UserSession nor the LiveData is touched.
                sendEvent(DataEvent(TAG_PROFILE_RESPONSE_ERROR,response.message()))
                return@requestNet
            }
            response.data?.myHome?.let {
                // UserSession is updated before posting, so an observer that reads the session
                // when the value arrives sees the new name, picture and currency.
                saveUserData(it)
            }
            userDataLiveData.postValue(response.data?.myHome)
        }, {
            // The third callback sends a bare false event, the same event queryAllData sends for a
            // logged-out user.
            sendEvent(false)
        })
    }

    /**
     * crmUserId is always written, with null becoming empty through orEmpty; the other four fields
     * are written only when non-blank, so a blank server value keeps the stored one.
     */
    private fun saveUserData(obj: AccountHomeData.MyHome){
        UserSession.setCrmUserId(StringUtils.orEmpty(obj.crmUserId))
        UserSession.also { session ->
            if(!obj.userRealName.isNullOrBlank())  { session.setUserName(StringUtils.orEmpty(obj.userRealName))}
            if(!obj.userNickName.isNullOrBlank()) { session.setUserNick(StringUtils.orEmpty(obj.userNickName))}
            if(!obj.pic.isNullOrBlank()) { session.setPic(StringUtils.orEmpty(obj.pic)) }
            if(!obj.currency.isNullOrBlank()) { session.setCurrencyType(StringUtils.orEmpty(obj.currency)) }
        }
    }

    /**
     * 查询账户live账号相关接口
     */
    private fun accountHomeLiveApi() {
        // Same request as the base query plus "type" = "3"; unlike the base query, a failed
        // response here is dropped silently.
        RequestUtils.requestNet(this, {
            val bodyMap = hashMapOf<String, Any>(
                "mt4AccountId" to UserSession.getAccountCd(),
                "type" to "3"
            )
            when(UserSession.getAccountType()) {
                "1" -> {
                    bodyMap["isDemoAccount"] = "1"
                }
                "3" -> {
                    bodyMap["isDemoAccount"] = "0"
                }
                "6" -> {
                    bodyMap["isDemoAccount"] = "4"
                }
            }
            ApiClient.appApiService().getAccountHome(bodyMap)
        }, { response ->
            if (!response.isSuccess()) {
                return@requestNet
            }
            response.data?.myHome?.let {
                saveUserData(it)
            }
            // Posting to userDataOtherLiveData as well triggers both mediators to recompute.
            userDataOtherLiveData.postValue(response.data?.myHome)
            userDataLiveData.postValue(response.data?.myHome)
        }, {
            sendEvent(false)
        })
    }
    /**
     * 查询跟单账号相关资料
     */
    private fun accountHomeCopyTradingApi() {
        RequestUtils.requestNet(this, {
            // Copy-trading always sends isDemoAccount "1", whatever the stored account type is.
            val bodyMap = hashMapOf<String, Any>(
                "mt4AccountId" to UserSession.getAccountCd(),
                "type" to "3",
                "isDemoAccount" to "1"
            )
            ApiClient.appApiService().getAccountHome(bodyMap)
        }, { response ->
            if (!response.isSuccess()) {
                sendEvent(DataEvent(TAG_PROFILE_RESPONSE_ERROR,response.message()))
                return@requestNet
            }
            response.data?.myHome?.let {
                saveUserData(it)
            }
            userDataLiveData.postValue(response.data?.myHome)
            userDataOtherLiveData.postValue(response.data?.myHome)
        }, {
            sendEvent(false)
        })
    }

    /**
     * 2FA-status
     */
    fun twoFactorStatusApi() {
        RequestUtils.requestNet(this, {
            ApiClient.apiService().getTfaStatus(UserSession.getToken())
        }, {response ->
            if (!response.isSuccess()) {
                return@requestNet
            }
            twoFactorStatusLiveData.postValue(response.data?.obj)
        })
    }


    /**
     * 查询是否为专业客户（仅asic调用）
     */
    private fun queryUserIsProclientApi() {
        // Called from queryAllData only for ASIC accounts; the coupons event carries true only
        // when proClient is exactly true, so null gives false.
        RequestUtils.requestNet(this, {
            ApiClient.appApiService().queryProClientDetail()
        }, {response ->
            if (!response.isSuccess()) {
                return@requestNet
            }
            sendEvent(DataEvent(TAG_COUPONS, response.data?.proClient == true))
        })
    }

    /**
     * 获取审核状态相关信息
     */
    private fun getAuditStatusApi() {
        RequestUtils.requestNet(this, {
            ApiClient.appApiService().getAuditStatusObj()
        }, {response ->
            if (!response.isSuccess()) {
                return@requestNet
            }
            sendEvent(DataEvent(TAG_AUDIT_STATUS, response.data))
        }, {
            // With no payload on this path, the view still receives the audit tag and can leave
            // its waiting state.
            sendEvent(DataEvent(TAG_AUDIT_STATUS))
        })
    }


    /**
     * 提现前按账户类型进行校验
     */
    fun jumpWithdraw() {
        showLoading()
        // KYC accounts skip the proof checks and go straight to the withdrawal check; other
        // accounts first check address proof (ASIC) or ID/POA proof.
        if (isKycAccount) {
            fundIsH5WithdrawApi()
        } else {
            if (isAsic) { //验证地址获取id
                addressproofWithrawNeedUploadAddressProofApi()
            } else { //验证poaid
                addressproofWithrawNeedUploadIdPoaProofApi()
            }
        }

    }

    /**
     * 校验地址证明
     */
    private fun addressproofWithrawNeedUploadAddressProofApi() {
        RequestUtils.requestNet(this, {
            ApiClient.apiService().getNeedUploadAddressProof(UserSession.getToken())
        }, {response ->
            if (!response.isSuccess()) {
                hideLoading()
                ToastUtils.show(response.message())
                return@requestNet
            }
            // "0" moves on to the withdrawal check with the loading dialog still shown; "1" or "3"
            // asks the view to open the address upload; any other value, including null, shows the
            // server's msg as a toast.
            when(response.data?.obj?.needUploadAddressProof){
                "0" -> {
                    fundIsH5WithdrawApi()
                }
                "1","3" -> {
                    hideLoading()
                    //提款去上传地址证明
                    sendEvent(DataEvent(TAG_OPEN_ASIC_ADDRESS))
                }
                else -> {
                    hideLoading()
                    ToastUtils.show(response.data?.obj?.msg)
                }
            }


        }, {
            hideLoading()
        })
    }

    /**
     * 提现之前需要校验poaid验证
     */
    private fun addressproofWithrawNeedUploadIdPoaProofApi() {
        RequestUtils.requestNet(this, {
            ApiClient.apiService().getNeedUploadIdProofResult(UserSession.getToken())
        }, {response ->
            if (!response.isSuccess()) {
                hideLoading()
                ToastUtils.show(response.message())
                return@requestNet
            }

            // "0" continues to the withdrawal check, "1" or "3" sends TAG_JUMP_SUMSUB, "4" or "6"
            // sends TAG_OPEN_ACCOUNT, and anything else, null included, toasts the server's msg.
            when(response.data?.obj?.needUploadIdPoaProof) {
                "0" -> {
                    fundIsH5WithdrawApi()
                }
                "1", "3" -> {
                    hideLoading()
                    sendEvent(DataEvent(TAG_JUMP_SUMSUB))
                }
                "4", "6" -> {
                    hideLoading()
                    sendEvent(DataEvent(TAG_OPEN_ACCOUNT))
                }
                else -> {
                    hideLoading()
                    ToastUtils.show(response.data?.obj?.msg)
                }
            }
        }, {
            hideLoading()
        })
    }

    /**
     * 提现
     */
    private fun fundIsH5WithdrawApi() {
        RequestUtils.requestNet(this, {
            val bodyMap = hashMapOf<String, Any>(
                "userToken" to UserSession.getToken()
            )
            // The token is sent as a JSON body, {"userToken": token}, rather than as a form field.
            ApiClient.appApiService().checkH5Withdraw(GsonUtil.toJson(bodyMap).toRequestBody("application/json".toMediaTypeOrNull()))
        }, { response ->
            if (!response.isSuccess()) {
                hideLoading()
                ToastUtils.show(response.message())
                return@requestNet
            }
            val h5Url = StringUtils.orEmpty(response.data?.obj?.h5Url)
            // socialtradingtype is "1" for ST accounts and "0" otherwise, and unlike the other
            // parameters it is always appended.
            val socialTradingType = if (UserSession.isStAccount()) "1" else "0"
            // A "?" is added only when the URL has none, and each parameter is appended only if
            // its key text is not already in the string. Example: "pay/w" becomes
            // "pay/w?&userToken=T&mt4AccountId=A&currency=C&type=S&socialtradingtype=0".
            var params = h5Url + if (h5Url.contains("?")) "" else "?"

            if (!params.contains("userToken=")) { params += "&userToken=${UserSession.getToken()}"}
            if (!params.contains("mt4AccountId=")) { params += "&mt4AccountId=${UserSession.getAccountCd()}"}
            if (!params.contains("currency=")) { params += "&currency=${UserSession.getCurrencyType()}"}
            if (!params.contains("type=")) { params += "&type=${SpManager.getSuperviseNum("")}"}
            params += "&socialtradingtype=$socialTradingType"
            hideLoading()
            sendEvent(DataEvent(TAG_JUMP_WITHDRAW, params))
        }, {
            hideLoading()
        })
    }


    /**
     * 查询信号源中心信息
     */
    fun strategySignalProviderCenterApi() {
        RequestUtils.requestNet(this, {
            // Body is {"stUserId": id}; a failed response shows the message as a toast and sends
            // no event.
            val jsonObject = JsonObject().apply {
                addProperty("stUserId", UserSession.getStUserId())
            }
            ApiClient.tradingApi().fetchSignalProviderCenter(jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull()))
        }, { response ->
            if (!response.isSuccess()) {
                ToastUtils.show(response.message())
                return@requestNet
            }
            sendEvent(DataEvent(TAG_ST_CENTER,response.data))
        })
    }
    /**
     * 获取用户审核状态接口
     */
    private fun userAuthenticationstatusApi() {
        RequestUtils.requestNet(this, {
            ApiClient.apiService().getAuthenticationStatus()
        }, { response ->
            if (!response.isSuccess()) {
                return@requestNet
            }
            // Sends the authenticationstatus value, which may be null; the third callback sends
            // the tag with no payload.
            sendEvent(DataEvent(TAG_KYC_AUDIT_STATUS, response.data?.obj?.authenticationstatus))
        }, {
            sendEvent(DataEvent(TAG_KYC_AUDIT_STATUS))
        })
    }

    fun queryAllData() {
        // A logged-out user gets only a false event, and none of the requests are made.
        if(!isLogin){
            sendEvent(false)
            return
        }
        isEventBusRefreshTelegramStatus = false
        // Copy-trading accounts also load the signal-provider centre, and TAG_FAVOURITES tells the
        // view which mode applies.
        if (isCopyTrading){
            accountHomeCopyTradingApi()
            strategySignalProviderCenterApi()
            sendEvent(DataEvent(TAG_FAVOURITES, true))
        } else {
            accountHomeLiveApi()
            sendEvent(DataEvent(TAG_FAVOURITES, false))
        }
        // ASIC accounts query the pro-client flag. Otherwise KYC accounts query the authentication
        // status, and the braceless else covers only getAuditStatusApi, so only non-KYC accounts
        // fetch the audit status.
        if(isAsic) {
            queryUserIsProclientApi()
        } else {
            if (isKycAccount) {
                userAuthenticationstatusApi()
            }else
            getAuditStatusApi()
        }
        // Card and earn data are fetched only when storage is enabled and the account is not demo,
        // so the two mediators may never receive those sources.
        if(StorageConfig.isStorageEnabled() && !isDemo) {
            cardAppWalletHomeCardInfoApi()
            earnHomeShowEntranceApi()
        }
        twoFactorStatusApi()
    }

    /**
     * Only resets the IB type to 0 for non-IB users; IB users keep their stored type.
     */
    fun setUserIsIB() {
        if (!UserSession.isIB()) {
            UserSession.setIBType(0)
        }
    }

    private fun updateShouldShowView(shouldShowViewMediator: SourceMediator<DataEvent>) {
        val userDataOther = userDataOtherLiveData.value
        // With no walletUrl nothing is posted, so the view keeps whatever it last showed.
        if (userDataOther?.walletUrl.isNullOrEmpty()) {
            return
        }
        val cardInfo = cardInfoLiveData.value
        // A card info that has not loaded yet yields false, because the entrance check needs
        // enableShowEntrance to be exactly true.
        shouldShowViewMediator.postValue(DataEvent(TAG_CARD_MAIN,cardInfo?.enableShowEntrance == true))
    }

    /**
     * isShowDialog controls both the loading dialog and whether a failure message is shown as a
     * toast.
     */
    fun cardAppWalletHomeCardInfoApi(isShowDialog : Boolean = false) {
        RequestUtils.requestNet(this, {
            ApiClient.appApiService().getWalletHomeCardInfo()
        }, {response ->
            if (!response.isSuccess()) {
                if (isShowDialog){
                    ToastUtils.show(response.message())
                }
                return@requestNet
            }
            // The entrance flag goes out here as a direct event, and posting cardInfoLiveData
            // below also makes shouldShowView emit it again once a walletUrl exists.
            sendEvent(DataEvent(TAG_CARD_MAIN,response.data()?.enableShowEntrance == true))
            // The card counts as open only when cardApplyStatus is "5".
            SpManager.setCardOpenState(response.data()?.cardApplyStatus == "5")
            cardInfoLiveData.postValue(response.data())
        },showLoading = isShowDialog)
    }

    fun eventsAddClicksCountApi(eventsId: String) {
        // Fire-and-forget: the response callback ignores the result.
        RequestUtils.requestNet(this, {
            ApiClient.apiService().addEventClicksCount(eventsId, UserSession.getToken())
        }, {response ->

        })
    }


    fun earnHomeShowEntranceApi() {
        RequestUtils.requestNet(this, {
            ApiClient.appApiService().getEarnEntrance()
        }, { response ->
            if (!response.isSuccess() || response.data == null) {
                return@requestNet
            }
            // A null show value, or one that is not true, posts false.
            earnHomeShowEntranceLiveData.postValue(response.data?.show == true)

        })
    }

    private fun updateShowEarnHomeEntrance(showEarnHomeEntranceMediator: SourceMediator<Boolean>) {
        val userDataOther = userDataOtherLiveData.value
        if (userDataOther?.walletUrl.isNullOrEmpty()) {
            return
        }
        // Posts the current earn flag as it stands, which is still false while the earn request
        // has not succeeded.
        showEarnHomeEntranceMediator.postValue(earnHomeShowEntranceLiveData.value)
    }



}
