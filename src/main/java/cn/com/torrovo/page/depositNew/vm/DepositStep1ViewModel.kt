/*
 * Runs the network requests for deposit step 1 and holds their results. Each request method builds
 * a parameter map starting with the session token from UserSession and calls DepositRepository.
 * The result goes to bindTLiveData along with the LiveData that should receive it, so the screen
 * observes those fields rather than return values. Only the H5 check and the account request pass
 * an onFailed handler, which sets their error LiveData to true. account and activeData are plain
 * fields the screen reads and writes between calls.
 */
package cn.com.torrovo.page.depositNew.vm

import cn.com.torrovo.common.base.mvvm.BaseViewModel
import cn.com.torrovo.data.depositcoupon.H5DepositBean
import cn.com.torrovo.data.depositcoupon.LossActiveData
import cn.com.torrovo.data.depositcoupon.PayMethodObj
import cn.com.torrovo.data.depositcoupon.UserAccountData
import cn.com.torrovo.data.depositcoupon.ValidateIDPoaData
import unnamed.UserSession
import unnamed.DepositRepository
import unnamed.SingleLiveData

class DepositStep1ViewModel : BaseViewModel(){
    private val repository: DepositRepository by lazy {
        DepositRepository()
    }

    val userAccountLiveModel = SingleLiveData<UserAccountData>()
    /**
     * 支付方式获取请求
     */
    val methodListLiveData = SingleLiveData<PayMethodObj>()

    /**
     * It is filled by the same repository call as methodListLiveData, so the screen can tell a
     * refresh apart from the first load.
     */
    val refreshMethodListLiveData = SingleLiveData<PayMethodObj>()

    /**
     * 限时入金获取请求
     */
    val activeLiveData = SingleLiveData<LossActiveData?>()

    val validateIDPoa = SingleLiveData<ValidateIDPoaData>()

    /**
     * These two are created lazily, on first read from the screen or when cashierIsH5Deposit runs.
     */
    val h5DepositLiveData by lazy {
        SingleLiveData<H5DepositBean>()
    }
    val h5DepositErrorLiveData by lazy {
        SingleLiveData<Boolean>()
    }

    val errorLiveData = SingleLiveData<Boolean>()

    fun cashierIsH5Deposit() {
        val postParam : MutableMap<String, String> = mutableMapOf()
        postParam["userToken"] = UserSession.getToken()
        // toMap() hands the repository a new read-only map built from the mutable one.
        bindTLiveData(repository.isH5Deposit(postParam.toMap()), h5DepositLiveData, onFailed = {
            h5DepositErrorLiveData.value = true
        })
    }

    fun fundActiveInfo(accountId:String, currencyType: String){
        val postParam : MutableMap<String, String> = mutableMapOf()
        postParam["userToken"] = UserSession.getToken()
        // Here the account id goes under the key mt4AccountId, while the pay-method requests use
        // accountId.
        postParam["mt4AccountId"] = accountId
        postParam["currency"] = currencyType
        // No onFailed handler is given here, so a failure sets no error LiveData in this class.
        bindTLiveData(repository.fundActiveInfo(postParam.toMap()),activeLiveData)
    }

    fun getPayMethod(accountId:String,currency:String){

        val postParam : MutableMap<String, String> = mutableMapOf()
        postParam["userToken"] = UserSession.getToken()
        postParam["accountId"] = accountId
        postParam["currency"] = currency
        bindTLiveData(repository.getPayMethod(postParam.toMap()),methodListLiveData)

    }

    fun getUserAccountData(){
        // Unlike the other requests, this one passes the token straight to the repository instead
        // of putting it in a parameter map.
        bindTLiveData(repository.getUserAccountData(UserSession.getToken()),userAccountLiveModel, onFailed = {
            errorLiveData.value = true
        })
    }

    fun refreshPayMethod(accountId:String,currency:String){

        val postParam : MutableMap<String, String> = mutableMapOf()
        postParam["userToken"] = UserSession.getToken()
        postParam["accountId"] = accountId
        postParam["currency"] = currency
        bindTLiveData(repository.getPayMethod(postParam.toMap()),refreshMethodListLiveData)

    }

    fun validateBankIdPoa(){
        val postParam : MutableMap<String, String> = mutableMapOf()
        postParam["userToken"] = UserSession.getToken()
        bindTLiveData(repository.validateBankIdPoa(postParam.toMap()),validateIDPoa)
    }




    var account: UserAccountData.Account? = null

    var activeData: LossActiveData.Obj? = null

}
