/*
 * Loads the home page's account-opening guide data through mModel and passes the results to mView.
 * Three cached values (guide data, audit status, deposit flag) are written by network callbacks or
 * by setters and read back through getters; callbacks that change them then call
 * refreshAccountGuide. bffUserFinancialProfileQueryApi is the combined query. When it returns a
 * non-200 code or fails, recoveryRequest sends the separate level, deposit, audit and
 * virtual-account queries instead. Every subscription is added to mRxManager.
 */
package cn.com.torrovo.trade.presenter

import io.reactivex.disposables.Disposable

import cn.com.torrovo.data.DataOfIntBean
import cn.com.torrovo.data.account.AccountOpeningGuideBean
import cn.com.torrovo.data.account.AccountOpeningGuideObj
import cn.com.torrovo.data.account.BffUserFinancialBean
import cn.com.torrovo.data.account.CheckVirtualAccountBean
import cn.com.torrovo.data.account.KycVerifyLevelDataBean
import cn.com.torrovo.data.account.MT4AccountTypeBean
import cn.com.torrovo.data.enums.EnumLinkSkipState
import cn.com.torrovo.data.enums.EnumLoginStatus
import cn.com.torrovo.data.init.CheckDepositStatusBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.BaseObserver
import unnamed.HomepageContract
import unnamed.SensorsTracker
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession
import org.greenrobot.eventbus.EventBus

open class HomepagePresenter : HomepageContract.Presenter() {

    /**
     * Null until accountOpeningGuide gets a 200 response; a 200 response with null data resets it
     * to null.
     */
    private var accountGuideData: AccountOpeningGuideObj? = null
    /**
     * Empty means not yet known. It is filled by the profile query for demo logins or by
     * queryFirstAccountAuditStatus.
     */
    private var accountAuditStatus: String = ""
    /**
     * Starts true, so the user counts as deposited until a response reports isDepositMoney as "0".
     */
    private var isDeposited: Boolean = true

    override fun accountOpeningGuide() {
        mModel?.accountOpeningGuide(object : BaseObserver<AccountOpeningGuideBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(t: AccountOpeningGuideBean) {
                // A non-200 response leaves the cached guide data and the view unchanged.
                if(t.code != "200") return

                setAccountGuideData(t.data)
                mView?.refreshAccountGuide()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }

        })
    }


    override fun bffUserFinancialProfileQueryApi(status: EnumLoginStatus?) {
        // The combined query sends a JSON body serialised from an empty map.
        val requestBody = GsonUtil
                .toJson(mapOf<String, Any>())
                .toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.bffUserFinancialProfileQueryApi(requestBody, object: BaseObserver<BffUserFinancialBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(t: BffUserFinancialBean) {
                if(t.code == "200"){
                    mView?.showUserLevel(t.data?.userLevel)

                    if(status == EnumLoginStatus.LOGIN_DEMO){
                        // Only demo logins update the audit status; a missing accountAuditStatus
                        // object passes null to StringUtils.ifNull.
                        accountAuditStatus = StringUtils.ifNull(t.data?.takeIf { it.accountAuditStatus != null }?.accountAuditStatus?.accountAuditStatus)
                    }

                    if(status == EnumLoginStatus.LOGIN_VIRTUAL_ACCOUNT){
                        // For virtual-account logins, missing data or an empty list both lead to
                        // showNoVirtualAccount.
                        if(t.data == null || t.data?.virtualAccountList.isNullOrEmpty()){
                            mView?.showNoVirtualAccount()
                        }
                    }

                    // Any value other than "0" counts as deposited, including a null data or
                    // deposit status: "1" gives true and "0" gives false.
                    isDeposited = "0" != t.data?.userDepositStatus?.isDepositMoney

                    mView?.refreshAccountGuide()
                } else {
                    // A non-200 code falls back to the separate queries, using the same login
                    // status.
                    recoveryRequest(status)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
                // A network failure also falls back, after the dialog is hidden.
                recoveryRequest(status)
            }
        })
    }

    override fun fundCheckDepositStatusApi() {
        // When not logged in, no request is sent and isDeposited keeps its current value.
        if(!UserSession.isLogin()) return
        val parmasMap = hashMapOf(Pair("userToken", UserSession.getToken()))

        mModel?.fundCheckDepositStatusApi(
            GsonUtil
                .toJson(parmasMap)
                .toRequestBody("application/json".toMediaTypeOrNull()),object: BaseObserver<CheckDepositStatusBean>(){
                override fun onSubscribe(d: Disposable) {
                    mRxManager?.add(d)
                }

                override fun onNext(t: CheckDepositStatusBean) {
                    // A null data or obj also yields true, since null != "0".
                    isDeposited = t?.data?.takeIf { t.data?.obj != null }?.obj?.isDepositMoney != "0"
                    mView?.refreshAccountGuide()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

            })
    }

    fun getAccountAuditStatus() = accountAuditStatus

    fun getAccountGuideData() = accountGuideData

    fun isDeposited() = isDeposited

    override fun queryFirstAccountAuditStatus() {
        mModel?.queryFirstAccountAuditStatus(object: BaseObserver<DataOfIntBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(t: DataOfIntBean) {
                if(t.code == "200"){
                    // Stores the numeric value as text, so 2 becomes "2". It is empty when data or
                    // value is null, and a non-200 code leaves it unchanged.
                    accountAuditStatus =t.data?.takeIf { t.data?.value != null }?.value?.toString() ?: ""
                    mView?.refreshAccountGuide()
                }
            }
        })
    }


    override fun queryMT4AccountState(status: EnumLinkSkipState) {
        // This dialog is hidden in both onNext and onError.
        mView?.showNetDialog()
        val parmasMap = HashMap<String,String?>()
        parmasMap.put("token", UserSession.getToken())
        mModel?.queryMT4AccountState(
            GsonUtil
                .toJson(parmasMap)
                .toRequestBody("application/json".toMediaTypeOrNull()),object: BaseObserver<MT4AccountTypeBean>(){
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onNext(t: MT4AccountTypeBean) {
                    mView?.hideNetDialog()
                    // The "html_dialog_net_finish" event is posted on success and on failure, so
                    // subscribers hear that the request ended either way.
                    EventBus.getDefault().post("html_dialog_net_finish")

                    if(t.code != "200"){
                        // On a non-200 code the server message is shown, and the MT4 state is not
                        // passed to the view.
                        ToastUtils.show(t.msg)
                    } else {
                        mView?.showMT4AccountState(status,t.data)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                    EventBus.getDefault().post("html_dialog_net_finish")
                }

            })
    }

    /**
     * isShow true is a silent check: no dialog is shown, and only an empty result reaches the
     * view, through showNoVirtualAccount. isShow false shows the dialog and reports true or false
     * through showVirtualAccountResult.
     */
    override fun queryVirtualAccount(isShow: Boolean) {
        if(!isShow){
            mView?.showNetDialog()
        }
        mModel?.queryVirtualAccount(object:BaseObserver<CheckVirtualAccountBean>(){
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(t: CheckVirtualAccountBean) {
                // Called in silent mode too, even though no dialog was opened then.
                mView?.hideNetDialog()
                if(t.code == "200"){
                    // A non-empty result with isShow true produces no view call.
                    if(!t.data.isNullOrEmpty()){
                        if(!isShow){
                            mView?.showVirtualAccountResult(true)
                        }
                    } else {
                        if(isShow){
                            mView?.showNoVirtualAccount()
                        } else {
                            mView?.showVirtualAccountResult(false)
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }

        })
    }

    /**
     * Sends an "Upgrade_Click" analytics event tagged with the home page name and the given button
     * name.
     */
    fun sensorUpgradeClick(buttonName: String){
        val jsonObject = JSONObject()
        jsonObject.put("current_page_name", "Home Page")
        jsonObject.put("button_name", buttonName)

        SensorsTracker.track("Upgrade_Click", jsonObject)
    }

    fun setAccountAuditStatus(accountAuditStatus: String) {
        this.accountAuditStatus = accountAuditStatus
    }

    fun setAccountGuideData(accountGuideData: AccountOpeningGuideObj?) {
        this.accountGuideData = accountGuideData
    }

    fun setDeposited(isDeposited: Boolean) {
        this.isDeposited = isDeposited
    }

    override fun userQueryUserLevel() {
        // The level query is sent with an empty parameter map.
        val params = HashMap<String, Any>()
        mModel?.userQueryUserLevel(params, object : BaseObserver<KycVerifyLevelDataBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(t: KycVerifyLevelDataBean) {
                // Non-200 responses leave the shown level as it is.
                if(t.code != "200") return
                mView?.showUserLevel(t.data)
            }

        })
    }


    // Fallback when the combined profile query fails: request each part separately
    private fun recoveryRequest(status: EnumLoginStatus?){
        // The level and deposit queries run for every status. The audit and virtual-account
        // queries run only for a matching status, the latter with isShow true so no dialog opens.
        // These requests run independently, and their callbacks may finish in any order.
        userQueryUserLevel()
        fundCheckDepositStatusApi()
        if(status == EnumLoginStatus.LOGIN_DEMO) queryFirstAccountAuditStatus()
        if(status == EnumLoginStatus.LOGIN_VIRTUAL_ACCOUNT) queryVirtualAccount(true)
    }
}
