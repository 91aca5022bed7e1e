/*
 * Drives the third account-opening step, which covers the choice of trading platform, account type
 * and currency. getPlatFormAccountTypeCurrency loads the platform tree, where each platform holds
 * its account types and each type holds its currencies. It then calls getRealInfo, which matches
 * the saved step-3 answers against that tree. The three lists and three indices are shared state:
 * the type list is always the children of the selected platform, and the currency list is always
 * the children of the selected type. saveRealInfo sends the currently indexed entries back to the
 * server.
 */
package cn.com.obmerel.page.user.openAccountThird

import android.text.TextUtils

import cn.com.obmerel.data.account.PlatFormAccountData
import cn.com.obmerel.data.account.RealAccountCacheBean
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountCacheContract
import cn.com.obmerel.page.user.openAccountForth.OpenAccountForthActivity

import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.EmailEventManager
import unnamed.ListUtils
import unnamed.SpUtils
import unnamed.ToastUtils
import unnamed.UserManager

class OpenAccountThirdPresenter : OpenAccountCacheContract.Presenter() {

    var isFrom: Int = -1

    /**
     * Holds the platforms as returned by the server; the other two lists are derived from it by
     * index.
     */
    var platFormDataList: ArrayList<PlatFormAccountData.Obj> = arrayListOf()
    var accountTypeDataList: ArrayList<PlatFormAccountData.PlatFormAccountType> = arrayListOf()
    var accountCurrencyDataList: ArrayList<PlatFormAccountData.Currency> = arrayListOf()

    /**
     * These index into the matching list above; getRealInfo resets any index that finds no match
     * to 0.
     */
    var platFormIndex = 0
    var accountTypeIndex = 0
    var accountCurrencyIndex = 0
    /**
     * Stays null until getRealInfo succeeds, then holds the server's flag as given.
     */
    var skipNextStep: Boolean? = null

    override fun saveRealInfo() {
        mView?.showNetDialog()
        val userInfo = UserManager.getInstance().userInfo
        // When getOrNull yields null, for example on an empty list, the field below is sent as an
        // empty string rather than being left out.
        val obj: PlatFormAccountData.PlatFormAccountType? =
            ListUtils.getOrNull(accountTypeDataList, accountTypeIndex)
        val accountType = obj?.accountTypeNum ?: ""
        val map = hashMapOf<String, Any>().apply {
            put("token", userInfo.token ?: "")
            put("step", "3")
            put("accountType", accountType)
            val obj: PlatFormAccountData.Currency? =
                ListUtils.getOrNull(accountCurrencyDataList, accountCurrencyIndex)
            put("currency", obj?.currencyName ?: "")
            val platFormAccountList: PlatFormAccountData.Obj? =
                ListUtils.getOrNull(platFormDataList, platFormIndex)
            put("tradingPlatform", platFormAccountList?.platFormName ?: "")
        }
        mModel?.saveRealInfo(map, object :
            BaseObserver() {
            override fun onHandleSubscribe(sy: Disposable?) {
                mRxManager.add(sy)
            }

            // The dialog is hidden before the result code is checked, so it closes on both success
            // and failure.
            override fun onSuccess(data: Any) {
                mView?.hideNetDialog()
                data as RealAccountCacheBean
                if (data.resultCode == "V00000") {
                    // The email event id is stored before the next activity opens, so that it is
                    // already set when that step starts.
                    EmailEventManager.setEmailEventId(data.data?.obj?.emailEventID)
                    openActivity(OpenAccountForthActivity::class.java)
                    mView?.onAccountSaved()
                } else {
                    ToastUtils.show(data.msgInfo)
                }
            }

            // Every failure path hides the dialog that was opened at the start of this method.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }
        })
    }


    //请求交易平台、账户类型、货币
    override fun getPlatFormAccountTypeCurrency() {
        val map = hashMapOf<String, String>().apply {
            put("userId", UserManager.getInstance().userInfo.userId ?: "")
            put("type", "1")
        }
        // On success this dialog stays open while getRealInfo runs, and it is closed in
        // getRealInfo's callbacks.
        mView?.showNetDialog()
        mModel?.getPlatFormAccountTypeCurrency(map, object : BaseObserver() {
            override fun onHandleSubscribe(sy: Disposable?) {
                mRxManager.add(sy)
            }

            override fun onSuccess(o: Any) {
                o as PlatFormAccountData
                // This is the only place where the dialog is hidden without calling getRealInfo,
                // because the chain stops here.
                if (o.resultCode != "V00000") {
                    mView?.hideNetDialog()
                    ToastUtils.show(o.msgInfo)
                    return
                }
                platFormDataList.clear()
                platFormDataList.addAll(o.data?.obj ?: arrayListOf())

                // The indices are reset before initAdapterData so that the child lists are built
                // from the first platform and its first type. getRealInfo may then move them to
                // the saved values.
                platFormIndex = 0
                accountTypeIndex = 0
                accountCurrencyIndex = 0
                initAdapterData()
                getRealInfo()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }
        })
    }

    //请求实盘填写第三步数据
    override fun getRealInfo() {
        // This method shows no dialog itself; it relies on the dialog already opened by
        // getPlatFormAccountTypeCurrency.
        val map = hashMapOf<String, Any>().apply {
            put("token", UserManager.getInstance().userInfo.token ?: "")
            put("step", "3")
        }
        mModel?.getRealInfo(map, object : BaseObserver() {
            override fun onHandleSubscribe(sy: Disposable?) {
                mRxManager.add(sy)
            }

            override fun onSuccess(o: Any) {
                mView?.hideNetDialog()
                o as RealAccountCacheBean
                if (o.resultCode == "V00000") {
                    val obj = o.data?.obj
                    skipNextStep = obj?.skipNextStep
                    // An absent supervision type is stored as "-1".
                    val supervisionType = obj?.supervisionType ?: "-1"
                    //保存到SP
                    SpUtils.putString("supervise_num", supervisionType)
                    // The type list is rebuilt from the saved platform and the currency list from
                    // the saved type, so each saved value is searched within its own parent.
                    platFormIndex = platFormDataList.indexOfFirst {
                        it.platFormName == obj?.tradingPlatform
                    }
                    if (platFormIndex == -1) {
                        platFormIndex = 0
                    }
                    val platForm: PlatFormAccountData.Obj? =
                        ListUtils.getOrNull(platFormDataList, platFormIndex)
                    accountTypeDataList.clear()
                    accountTypeDataList.addAll(platForm?.listPlatFormAccountType ?: arrayListOf())
                    accountTypeIndex = accountTypeDataList.indexOfFirst {
                        it.accountTypeNum == obj?.accountType
                    }
                    if (accountTypeIndex == -1) {
                        accountTypeIndex = 0
                    }
                    val type: PlatFormAccountData.PlatFormAccountType? =
                        ListUtils.getOrNull(accountTypeDataList, accountTypeIndex)
                    accountCurrencyDataList.clear()
                    accountCurrencyDataList.addAll(type?.listCurrency ?: arrayListOf())
                    accountCurrencyIndex = accountCurrencyDataList.indexOfFirst {
                        // TextUtils.equals compares by content and treats two nulls as equal. A
                        // missing saved currency can therefore match a currency whose name is
                        // null.
                        TextUtils.equals(it.currencyName, obj?.currency)
                    }
                    if (platFormIndex == -1) {
                        platFormIndex = 0
                    }
                    if (accountTypeIndex == -1) {
                        accountTypeIndex = 0
                    }
                    if (accountCurrencyIndex == -1) {
                        accountCurrencyIndex = 0
                    }
                    // obj may be null here if the response carries no data.
                    mView?.bindRealInfo(obj)
                } else {
                    ToastUtils.show(o.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }

        })
    }

    /**
     * Rebuilds both child lists from the current indices, so platFormIndex and accountTypeIndex
     * must be set first. accountTypeIndex is not reset here. If it is past the end of the new type
     * list, getOrNull yields null and the currency list stays empty.
     */
    fun initAdapterData() {
        accountTypeDataList.clear()
        val obj: PlatFormAccountData.Obj? = ListUtils.getOrNull(platFormDataList, platFormIndex)
        accountTypeDataList.addAll(obj?.listPlatFormAccountType ?: arrayListOf())

        accountCurrencyDataList.clear()
        val type: PlatFormAccountData.PlatFormAccountType? =
            ListUtils.getOrNull(accountTypeDataList, accountTypeIndex)
        accountCurrencyDataList.addAll(type?.listCurrency ?: arrayListOf())
        mView?.showLoading()
    }

}
