/*
 * Drives the open-same-name-account screen. It loads the platform list from the model, keeps only
 * the "mts" platform when isOnlyCopyTrading is set, and holds three indexes into three linked
 * lists: platform, then account type, then currency. initAccountTypeData fills the account types
 * from the selected platform and then calls initAccountCurrencyData to fill the currencies.
 * openSameAccount builds its request from those indexes plus notes and withWallet. Each request
 * adds its Disposable to mRxManager, and any resultCode other than V00000 is shown as a toast.
 */
package cn.com.torrovo.page.user.openSameNameAccount

import cn.com.torrovo.common.utils.AnalyticsTracker2
import cn.com.torrovo.common.utils.ToastUtil
import cn.com.torrovo.common.utils.UserUtil
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.account.NDBStatusBean
import cn.com.torrovo.data.account.OpenWalletBean
import cn.com.torrovo.data.account.PlatFormAccountData
import cn.com.torrovo.http.ApiObserver
import io.reactivex.disposables.Disposable

class OpenSameNameAccountPresenter: OpenSameNameAccountContract.Presenter() {

    /**
     * Each index points into its matching list below. Loading platforms sets all three, and
     * initAccountTypeData may overwrite accountTypeIndex.
     */
    var platFormIndex = 0
    var accountTypeIndex = 0
    var accountCurrencyIndex = 0
    var platFormDataList = ArrayList<PlatFormAccountData.Obj>()
    var accountTypeDataList = ArrayList<PlatFormAccountData.PlatFormAccountType>()
    var accountCurrencyDataList = ArrayList<PlatFormAccountData.Currency>()
    /**
     * Nullable, so only an exact true makes the platform load look for the mts platform. Both null
     * and false give platform index 0.
     */
    var isSelectedCopyTrading: Boolean? = false
    // 是否只展示 copytrading 平台
    var isOnlyCopyTrading = false
    /**
     * Set from the validate response and sent as openWallet 1 or 0.
     */
    var withWallet = false
    var fromWallet = false
    /**
     * Added to the open request only when it is not empty.
     */
    var notes = ""
    
    /**
     * Compared with accountTypeNum.toString(). When null or blank, initAccountTypeData keeps
     * accountTypeIndex as it is.
     */
    var defaultSelectAccountTypeNum: String? = ""

    // 根据 platformName 过滤
    private fun filterCopyTrading(dataList: List<PlatFormAccountData.Obj>): List<PlatFormAccountData.Obj> {
        val result = ArrayList<PlatFormAccountData.Obj>()
        dataList.forEach {
            // Keeps only entries whose platFormName is "mts" in any case, in their original order.
            // An empty input gives an empty list.
            if ("mts".equals(it.platFormName, true)) {
                result.add(it)
            }
        }
        return result
    }

    /**
     * Shows no loading state. On success, withWallet falls back to false when data, obj or
     * showWallet is missing, and then the view refreshes its wallet section. Errors get only
     * ApiObserver's default handling.
     */
    override fun accountOpenAccountValidate() {
        mModel?.accountOpenAccountValidate(object : ApiObserver<OpenWalletBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(t: OpenWalletBean) {
                handleResult(t)
            }

            private fun handleResult(t: OpenWalletBean) {
                if (t.resultCode == "V00000") {
                    withWallet = t?.data?.obj?.showWallet ?: false
                    mView?.refreshWalletView()
                } else {
                    ToastUtil.show(t.msgInfo)
                }
            }
        })
    }


    /**
     * The status may be null, and it is still passed to the view. Loading is hidden on both the
     * success and error paths.
     */
    override fun checkNdbPromo() {
        mView?.showLoading()
        val map = HashMap<String, Any>()
        map["token"] = UserUtil.getToken()

        mModel?.checkNdbPromo(map, object : ApiObserver<NDBStatusBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(t: NDBStatusBean) {
                handleResult(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            private fun handleResult(t: NDBStatusBean?) {
                mView?.hideLoading()
                if (t?.resultCode == "V00000") {
                    mView?.showNdbStatus(t?.data?.status)
                } else {
                    ToastUtil.show(t?.msgInfo)
                }
            }
        })
    }

    override fun exitNdbPromo() {
        mView?.showLoading()
        val map = HashMap<String, Any>()
        map["token"] = UserUtil.getToken()

        mModel?.exitNdbPromo(map, object : ApiObserver<BaseBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(t: BaseBean) {
                handleResult(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            private fun handleResult(t: BaseBean) {
                mView?.hideLoading()
                if (t.resultCode == "V00000") {
                    mView?.onExitNdbSuccess()
                } else {
                    ToastUtil.show(t.msgInfo)
                }
            }
        })
    }

    /**
     * Loading is hidden on both the onNext and onError paths. A failed result code leaves the
     * earlier lists and indexes untouched.
     */
    override fun getPlatFormAccountTypeCurrency() {
        val map = HashMap<String, String>()
        map["userId"] = UserUtil.getUserId()
        map["type"] = "2"
        mView?.showLoading()
        mModel?.getPlatFormAccountTypeCurrency(map, object : ApiObserver<PlatFormAccountData>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(t: PlatFormAccountData) {
                handleResult(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            private fun handleResult(t: PlatFormAccountData) {
                mView?.hideLoading()
                if (t.resultCode == "V00000") {
                    platFormDataList.clear()
                    //get list inside data
                    var dataList = t.data?.obj ?: ArrayList()
                    
                    // 根据开关决定是否只展示 copytrading 平台
                    platFormDataList.clear()
                    // toMutableList copies the response list, so a later clear of platFormDataList
                    // does not touch it.
                    platFormDataList.addAll(if (isOnlyCopyTrading) filterCopyTrading(dataList) else dataList.toMutableList())
                    
                    // 如果选择了跟单交易，找到跟单交易平台
                    platFormIndex = if (isSelectedCopyTrading == true) {
                        platFormDataList.indexOfFirst {
                            "mts".equals(it.platFormName, ignoreCase = true)
                        }.takeIf { it != -1 } ?: 0
                    } else {
                        0
                    }
                    // Reset to default selection
                    accountTypeIndex = 0
                    accountCurrencyIndex = 0
                    mView?.onPlatFormDataLoaded()
                } else {
                    ToastUtil.show(t.msgInfo)
                }
            }
        })
    }

    /**
     * If accountTypeIndex is out of range, this returns early: the currency list is not cleared
     * and the view is not told. accountCurrencyIndex is not reset.
     */
    fun initAccountCurrencyData() {
        val pos = accountTypeIndex
        val item = accountTypeDataList.getOrNull(pos) ?: return
        accountCurrencyDataList.clear()
        accountCurrencyDataList.addAll(item.listCurrency ?: ArrayList())
        mView?.onCurrencyListChanged()
    }

    /**
     * If platFormIndex is out of range, this returns without changing anything. For example, a
     * default of "3" with type numbers [1, 3] selects index 1, and a default with no match falls
     * back to 0.
     */
    fun initAccountTypeData() {
        val pos = platFormIndex
        val item = platFormDataList.getOrNull(pos) ?: return
        accountTypeDataList.clear()
        accountTypeDataList.addAll(item.listPlatFormAccountType ?: ArrayList())
        if (!defaultSelectAccountTypeNum.isNullOrBlank()) {
                accountTypeIndex = accountTypeDataList.indexOfFirst {it.accountTypeNum.toString() == defaultSelectAccountTypeNum}
                if (accountTypeIndex == -1) {
                    accountTypeIndex = 0
                }
        }
        // Notify UI to refresh selection visuals
        mView?.onAccountTypeChanged()
        // Must come after accountTypeIndex is settled, because the currencies are read from the
        // selected account type.
        initAccountCurrencyData()
    }

    /**
     * Any missing selection is sent as an empty string rather than stopping the request.
     */
    override fun openSameAccount()  {
        mView?.showLoading()
        val type = accountTypeDataList.getOrNull(accountTypeIndex)
        val typeNum = type?.accountTypeNum ?: ""
        // When the selected type number equals 99, the st_register event is tracked before the
        // request is sent.
        if (typeNum==99){
            AnalyticsTracker2.trackEvent("st_register")
        }
        val map = HashMap<String, Any>()
        map["token"] = UserUtil.getToken()
        map["tradingPlatform"] = platFormDataList.getOrNull(platFormIndex)?.platFormName ?: ""
        map["mtAccountType"] = typeNum
        if (notes.isNotEmpty()) {
            map["notes"] = notes
        }
        val currencyName = accountCurrencyDataList.getOrNull(accountCurrencyIndex)?.currencyName ?: ""
        map["currency"] = currencyName
        map["openWallet"] = if (withWallet) 1 else 0
        
        mModel?.openSameAccount(map, object : ApiObserver<BaseBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(t: BaseBean) {
                handleResult(t)
            }

            // Unlike a failed result code, which only shows a toast, a transport error also asks
            // the view to show its open-error state.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
                mView?.showOpenError(true)
            }

            private fun handleResult(t: BaseBean) {
                mView?.hideLoading()
                if (t.resultCode == "V00000") {
                    mView?.onOpenSuccess()
                } else {
                    ToastUtil.show(t.msgInfo)
                }
            }
        })


    }
}
