/*
 * Drives the third account-opening step: it loads trading platforms, each holding account types
 * that each hold currencies, restores the user's saved choice for this step, and submits the
 * selection. getPlatFormAccountTypeCurrency fills platFormDataList and then calls getRealInfo,
 * which maps the saved names back to indexes. initAdapterData rebuilds the lower lists after a
 * selection changes, and saveRealInfo turns the current indexes back into names and posts them.
 * The three indexes and three lists are shared state: each index points into its list, and each
 * lower list comes from the selected item of the list above.
 */
package cn.com.torrovo.page.user.openAccountThird

import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.Currency
import cn.com.torrovo.data.account.PlatFormAccountDataOld
import cn.com.torrovo.data.account.PlatFormAccountType
import cn.com.torrovo.data.account.RealAccountCacheBean
import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheContract
import cn.com.torrovo.page.user.openAccountForth.OpenAccountForthActivity
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.ListUtils
import unnamed.SensorsTracker
import unnamed.ToastUtils

class OpenAccountThirdPresenter : OpenAccountCacheContract.Presenter() {
    var platFormIndex = 0//交易平台下标
    var accountTypeIndex = 0//账户类型下标
    var accountCurrencyIndex = 0//账号货币下标

    /**
     * Stays null until getRealInfo succeeds, then holds the value the server returned.
     */
    var skipNextStep: Boolean? = null//跳过下一步
    var isFrom = -1//区分进入页面来源

    var platFormDataList = ArrayList<PlatFormAccountDataOld.Obj>()
    var accountTypeDataList = ArrayList<PlatFormAccountType>()
    var accountCurrencyDataList = ArrayList<Currency>()

    /**
     * 获取平台 账户类型 货币信息
     */
    override fun getPlatFormAccountTypeCurrency() {
        val params = HashMap<String, String>()
        params["type"] = "1"
        // On success this dialog stays open through getRealInfo and is closed there; on a non-200
        // result or an error it is closed here.
        mView?.showNetDialog()
        mModel?.getPlatFormAccountTypeCurrency(
            params,
            object : BaseObserver<PlatFormAccountDataOld>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onSuccess(bean: PlatFormAccountDataOld) {
                    // This response reports its status as resultCode and msgInfo, while the
                    // progress calls use code and msg. A failure stops the chain, so getRealInfo
                    // is not called.
                    if (bean.resultCode != "200") {
                        mView?.hideNetDialog()
                        ToastUtils.show(bean.msgInfo)
                        return
                    }
                    platFormDataList.clear()
                    platFormDataList.addAll(bean.data?.accountTypeGroups ?: ArrayList<PlatFormAccountDataOld.Obj>())
                    // The indexes are reset before getRealInfo replaces them with the saved
                    // choice.
                    platFormIndex = 0
                    accountTypeIndex = 0
                    accountCurrencyIndex = 0
                    // Called only after platFormDataList is filled, because the saved names are
                    // matched against it.
                    getRealInfo()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }
            }
        )
    }

    /**
     * 获取开户进度
     */
    override fun getRealInfo() {
        val paramsMap = HashMap<String,Any>()
        paramsMap["apiVersion"] = 1
        paramsMap["step"] = "3"
        mModel?.getRealInfo(
            paramsMap,
            object :BaseObserver<RealAccountCacheBean>(){
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onSuccess(bean: RealAccountCacheBean) {
                    mView?.hideNetDialog()
                    if (bean.code != "200"){
                        ToastUtils.show(bean.msg)
                        return
                    }
                    val data = bean.data
                    skipNextStep = data?.skipNextStep
                    // "-1" is stored when no supervision type came back.
                    SpManager.setSuperviseNum(data?.supervisionType?:"-1")
                    // Matching runs from top to bottom: the account types come only from the
                    // matched platform, and the currencies only from the matched account type. A
                    // saved name that is not found gives -1 from indexOfFirst.
                    platFormIndex = platFormDataList.indexOfFirst { it.platFormName == data?.tradingPlatform }
                    accountTypeDataList.clear()
                    accountTypeDataList.addAll(ListUtils.getOrNull(platFormDataList, platFormIndex)?.listPlatFormAccountType?: ArrayList<PlatFormAccountType>())
                    accountTypeIndex = accountTypeDataList.indexOfFirst { it.accountTypeNum == data?.accountType }
                    accountCurrencyDataList.clear()
                    accountCurrencyDataList.addAll(ListUtils.getOrNull(accountTypeDataList, accountTypeIndex)?.listCurrency?: ArrayList<Currency>())
                    accountCurrencyIndex = accountCurrencyDataList.indexOfFirst { it.currencyName == data?.currency }
                    // The -1 fallbacks run only after all three lists are rebuilt. A saved choice
                    // that is not found ends up selecting the first entry.
                    if (platFormIndex == -1){
                        platFormIndex = 0
                    }
                    if (accountTypeIndex == -1){
                        accountTypeIndex = 0
                    }
                    if (accountCurrencyIndex == -1){
                        accountCurrencyIndex = 0
                    }
                    mView?.showRealInfo(data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }
            }
        )
    }

    /**
     * Call this after the view changes platFormIndex or accountTypeIndex. It rebuilds the account
     * types from the selected platform, then the currencies from the selected account type. It
     * does not reset the indexes, so the caller must keep them valid for the new lists.
     */
    fun initAdapterData() {
        accountTypeDataList.clear()
        accountTypeDataList.addAll(ListUtils.getOrNull(platFormDataList, platFormIndex)?.listPlatFormAccountType?: ArrayList<PlatFormAccountType>())
        accountCurrencyDataList.clear()
        accountCurrencyDataList.addAll(ListUtils.getOrNull(accountTypeDataList, accountTypeIndex)?.listCurrency?: ArrayList<Currency>())

        mView?.refreshAdapter()
    }

    /**
     * 保存开户进度
     */
    override fun saveRealInfo() {
        mView?.showNetDialog()
        // If no item is selected, an empty string is sent for accountType, and the same holds for
        // currency and tradingPlatform.
        val accountType = ListUtils.getOrNull(accountTypeDataList, accountTypeIndex)?.accountTypeNum ?: ""
        val paramsMap = HashMap<String,Any>()
        paramsMap["apiVersion"] = 1
        paramsMap["step"] = "3"
        paramsMap["accountType"] = accountType
        val currency = ListUtils.getOrNull(accountCurrencyDataList, accountCurrencyIndex)?.currencyName?:""
        paramsMap["currency"] = currency
        val tradingPlatform = ListUtils.getOrNull(platFormDataList, platFormIndex)?.platFormName?:""
        paramsMap["tradingPlatform"] = tradingPlatform
        // The body is a JSON object in which apiVersion is a number and step is a string.
        val requestBody = GsonUtil.toJson(paramsMap).toRequestBody("application/json".toMediaTypeOrNull())

        mModel?.saveRealInfo(
            requestBody,
            object :BaseObserver<RealAccountCacheBean>(){
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                // On a non-200 result the user stays on this step and sees the message. On success
                // the fourth step is opened and the guide is refreshed.
                override fun onSuccess(bean: RealAccountCacheBean) {
                    mView?.hideNetDialog()
                    if (bean.code != "200"){
                        ToastUtils.show(bean.msg)
                        return
                    }
                    SensorsTracker.onLogin(bean.data?.emailEventID)
                    openActivity(OpenAccountForthActivity::class.java)
                    mView?.refreshOpenGuide()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }
            }
        )
    }

}
