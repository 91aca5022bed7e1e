/*
 * Drives the same-name account screen through three lists that depend on each other. Platforms
 * hold account types, and account types hold currencies; each list has a selected index. The
 * platform fetch fills platFormDataList and resets the indices. initAccountTypeData then fills the
 * type list and calls initAccountCurrencyData to fill the currency list. openSameAccount reads the
 * current lists and indices to build its request. The NDB promo check and exit are separate
 * token-based calls. Every callback treats resultCode V00000 as success and otherwise toasts
 * msgInfo.
 */
package cn.com.obmerel.page.user.openSameNameAccount

import cn.com.obmerel.R
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.account.NDBStatusBean
import cn.com.obmerel.data.account.PlatFormAccountData
import unnamed.AnalyticsHelper
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.ToastUtils
import unnamed.UserManager

class OpenSameNameAccountPresenter : OpenSameNameAccountContract.Presenter() {
    /**
     * These indices are bounds-checked only where they are read, through getOrNull, so any value
     * can be assigned to them.
     */
    var accountTypeIndex = 0
    var accountCurrencyIndex = 0
    var platFormIndex  = 0
    /**
     * Read when the platform response arrives, so it must be set before the result of
     * getPlatFormAccountTypeCurrency comes back.
     */
    var isOnlyCopyTrading = false
    var platFormDataList: ArrayList<PlatFormAccountData.Obj> = ArrayList()
    var accountTypeDataList: ArrayList<PlatFormAccountData.PlatFormAccountType> = ArrayList()
    var accountCurrencyDataList: ArrayList<PlatFormAccountData.Currency> = ArrayList()
    /**
     * Nullable. Only true makes the loaded result preselect the mts platform; null and false both
     * pick index 0.
     */
    var isSelectedCopyTrading : Boolean? = false

    // 过滤出只有copy trading的平台数据
    private fun filterCopyTrading(obj: List<PlatFormAccountData.Obj>): List<PlatFormAccountData.Obj> {
        val copyTradObj: MutableList<PlatFormAccountData.Obj> = mutableListOf()
        obj.forEach {
            // Matching here is exact and case-sensitive, so a platform named MTS would be dropped.
            if ("mts" == it.platFormName) {
                copyTradObj.add(it)
            }
        }
        return copyTradObj

    }

    override fun getPlatFormAccountTypeCurrency() {
        val hashMap = HashMap<String, String>()
        val user = UserManager.getInstance().userInfo
        hashMap["userId"] = user.userId ?: ""
        hashMap["type"] = "2"
        mView?.showLoading()
        mModel?.getPlatFormAccountTypeCurrency(hashMap, object : BaseObserver() {

            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onNext(o: Any) {
                onResult(o as PlatFormAccountData)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            fun onResult(data: PlatFormAccountData) {
                mView?.hideLoading()
                // Any other code leaves the previous lists and indices untouched and only shows
                // the server message.
                if (data.resultCode != "V00000") {
                    ToastUtils.show(data.msgInfo)
                    return
                }

                platFormDataList.clear()
                val listObj: List<PlatFormAccountData.Obj> = data.data?.obj ?: emptyList()
                // 过滤copy trading
                val obj = if (isOnlyCopyTrading) filterCopyTrading(listObj) else listObj
                platFormDataList.addAll(obj)
                // 未找到 mts 平台时默认选中第一个
                platFormIndex = if(isSelectedCopyTrading == true){
                    platFormDataList.indexOfFirst {
                        "mts".equals(it.platFormName, ignoreCase = true)
                    }.coerceAtLeast(0)
                }else{
                    0
                }
                // Indices are reset, but the type and currency lists are not rebuilt here.
                // initAccountTypeData must run to refill them from the new platform list.
                accountTypeIndex = 0
                accountCurrencyIndex = 0
                mView?.onGetPlatFormSuccess()
            }

        })
    }

    fun initAccountCurrencyData() {
        // An out-of-range type index returns early and leaves the old currency list and the view
        // unchanged.
        val group = accountTypeDataList.getOrNull(accountTypeIndex)
            ?: return
        accountCurrencyDataList.clear()
        val list = group.listCurrency ?: arrayListOf()
        accountCurrencyDataList.addAll(list)
        mView?.refreshCurrency()
    }

    /**
     * The cascade uses the current accountTypeIndex as it stands. A stale index left from another
     * platform either picks that position in the new list or makes the currency step return early.
     */
    fun initAccountTypeData() {
        val group = platFormDataList.getOrNull(platFormIndex)
            ?: return
        accountTypeDataList.clear()
        val list = group.listPlatFormAccountType ?: arrayListOf()
        accountTypeDataList.addAll(list)
        mView?.refreshAccountType()

        initAccountCurrencyData()
    }

    override fun openSameAccount(isCheckFinancialADG: Boolean) {
        // An unchecked agreement only shows a toast; no loading indicator or request is started.
        if(!isCheckFinancialADG){
            ToastUtils.show(context.getString(R.string.please_read_and_agreements))
            return
        }
        mView?.showLoading()
        val user = UserManager.getInstance().userInfo
        val selectItem: PlatFormAccountData.PlatFormAccountType? =
            accountTypeDataList.getOrNull(accountTypeIndex)
        // With no type selected, the request sends an empty string as mtAccountType instead of a
        // number.
        val accountType = selectItem?.accountTypeNum ?: ""

        // 账户类型为 99 时上报 st_register 事件
        if (accountType == 99) {
            AnalyticsHelper.getInstance().track("st_register")
        }
        val hashMap = HashMap<String, Any>()
        hashMap["token"] = user.token ?: ""
        // Platform and currency also fall back to empty strings when their index is out of range.
        hashMap["tradingPlatform"] = platFormDataList.getOrNull(platFormIndex)?.platFormName ?: ""
        hashMap["mtAccountType"] = accountType
        hashMap["currency"] = accountCurrencyDataList.getOrNull(accountCurrencyIndex)?.currencyName ?: ""
        mModel?.openSameAccount(hashMap, object : BaseObserver() {
            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }
            override fun onNext(o: Any) {
                onResult(o as BaseBean)
            }

            // Network errors notify the view with true. A non-V00000 result only shows a toast and
            // never calls onOpenSameAccountError.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
                mView?.onOpenSameAccountError(true)
            }

            fun onResult(data: BaseBean) {
                mView?.hideLoading()
                if (data.resultCode == "V00000") {
                    mView?.onOpenSameAccountSuccess()
                } else {
                    ToastUtils.show(data.msgInfo)
                }
            }

        })
    }

    override fun checkNdbPromo() {
        mView?.showLoading()
        val user = UserManager.getInstance().userInfo
        val hashMap = HashMap<String, Any>()
        hashMap["token"] = user.token ?: ""
        mModel?.checkNdbPromo(hashMap, object : BaseObserver() {
            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }
            override fun onNext(o: Any) {
                onResult(o as NDBStatusBean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
            fun onResult(bean: NDBStatusBean?) {
                mView?.hideLoading()
                // A null bean fails this comparison and goes to the toast branch. The status
                // passed on can itself be null.
                if (bean?.resultCode == "V00000") {
                    mView?.onCheckNdbPromoSuccess(bean.data?.status)
                } else {
                    ToastUtils.show(bean?.msgInfo)
                }
            }

        })
    }

    override fun exitNdbPromo() {
        mView?.showLoading()
        val user = UserManager.getInstance().userInfo
        val hashMap = HashMap<String, Any>()
        hashMap["token"] = user.token ?: ""
        // Unlike checkNdbPromo, exiting also sends the user's accountId, with an empty string when
        // it is null.
        hashMap["accountId"] = user.accountId ?: ""
        mModel?.exitNdbPromo(hashMap, object : BaseObserver() {
            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onNext(o: Any) {
                onResult(o as BaseBean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
            fun onResult(t: BaseBean) {
                mView?.hideLoading()
                if (t.resultCode == "V00000") {
                    mView?.onExitNdbPromoSuccess()
                } else {
                    ToastUtils.show(t.msgInfo)
                }
            }

        })
    }
}
