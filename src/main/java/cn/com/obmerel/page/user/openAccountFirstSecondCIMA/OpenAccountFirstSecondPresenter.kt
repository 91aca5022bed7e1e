/*
 * Drives the residence-address step of account opening, step "1-2". getRealInfo fetches the cached
 * real-account data, copies its region ids and names into selectResidenceEvent, keeps the whole
 * object in cacheData and hands it to the view. The view is expected to fill the address fields,
 * then call saveRealInfo, which validates them and posts them with the region ids from
 * selectResidenceEvent. saveRealInfo reads cacheData to decide whether the US-citizen flag is
 * sent, so it relies on getRealInfo having succeeded first. On a successful save it stores the
 * email event id and opens OpenAccountSecondActivity.
 */
package cn.com.obmerel.page.user.openAccountFirstSecondCIMA

import android.os.Bundle
import android.text.TextUtils

import cn.com.obmerel.R
import cn.com.obmerel.data.account.RealAccountCacheBean
import cn.com.obmerel.data.account.RealAccountCacheObj
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountCacheContract
import cn.com.obmerel.page.user.openAccountSecond.OpenAccountSecondActivity

import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.EmailEventManager
import unnamed.SelectResidenceEvent
import unnamed.ToastUtils
import unnamed.UserManager

class OpenAccountFirstSecondPresenter : OpenAccountCacheContract.Presenter() {

    //是否为美国公民
    var isTax = false
    //主要居住国家
    var countryOfMainResidence : String? = null
    //监管方式
    var supervisionType : String? = null
    //详细地址
    var detailAddress : String? = null
    //邮编
    var postCode : String? = null
    //单元 / 套房
    var unitApt : String? = null

    /**
     * Set only by a successful getRealInfo; while it is null, saveRealInfo treats supervision type
     * as not "1" and sends usCitizen.
     */
    var cacheData : RealAccountCacheObj? = null

    /**
     * Passed unchanged to the next activity under the bundle key "souce_open_acount"; -1 when
     * never set.
     */
    public var isFrom = -1

    /**
     * Supplies countryId, state and suburb to saveRealInfo; getRealInfo overwrites all six of its
     * fields, null ones included.
     */
    public var selectResidenceEvent: SelectResidenceEvent? = SelectResidenceEvent()

    /**
     * 获取实名信息
     */
    override fun getRealInfo() {
        val userInfo = UserManager.instance.getUserInfo()
        val map = HashMap<String, Any>()
        // A missing token is sent as an empty string rather than skipping the request.
        map["token"] = userInfo.token ?: ""
        map["step"] = "1-2"
        mView?.showLoading()
        mModel?.getRealInfo(map, object : BaseObserver<RealAccountCacheBean>() {
            override fun onNext(data: RealAccountCacheBean) {
                mView?.hideLoading()
                // Any code other than "V00000" shows the server message and leaves cacheData and
                // selectResidenceEvent unchanged.
                if (data.resultCode != "V00000") {
                    ToastUtils.show(data.msgInfo)
                    return
                }
                cacheData = data.data?.obj
                selectResidenceEvent?.countryId = cacheData?.countryId
                selectResidenceEvent?.state = cacheData?.state
                selectResidenceEvent?.suburb = cacheData?.suburb
                selectResidenceEvent?.countryName = cacheData?.countryName
                selectResidenceEvent?.stateName = cacheData?.stateName
                selectResidenceEvent?.suburbName = cacheData?.suburbName
                supervisionType = cacheData?.supervisionType
                mView?.onRealInfoLoaded(cacheData)
            }
            public override fun onSubscribe(sy: Disposable) {
                // Registering the subscription with mRxManager lets the presenter's base class
                // manage its lifetime.
                mRxManager.add(sy)
            }
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * 保存居住地址信息
     */
    override fun saveRealInfo() {
        // Checks run in order and only the first failure is shown as a toast.
        if (TextUtils.isEmpty(countryOfMainResidence)) {
            ToastUtils.show( mView?.getContext()?.getString(R.string.please_select_your_place_of_residence))
            return
        }
        if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.show(mView?.getContext()?.getString(R.string.please_enter_your_residential_address))
            return
        }
        if (TextUtils.isEmpty(postCode)) {
            ToastUtils.show(mView?.getContext()?.getString(R.string.please_enter_postcode))
            return
        }
        // Spaces and hyphens are stripped only for this check: "12 34-5" becomes "12345" and
        // passes, while " - " passes the check above but fails here. The request still sends
        // postCode as entered.
        val newPostCode = postCode?.replace(" ", "")?.replace("-", "")
        if (TextUtils.isEmpty(newPostCode)) {
            ToastUtils.show(mView?.getContext()?.getString(R.string.please_enter_correct_postcode))
            return
        }

        val userInfo = UserManager.instance.getUserInfo()
        mView?.showLoading()
        val map = HashMap<String, Any>()
        map["token"] = userInfo.token ?: ""
        map["step"] = "1-2"
        map["unitApt"] = unitApt ?: ""
        // The country id comes from selectResidenceEvent; countryOfMainResidence is only checked
        // for emptiness and is never sent.
        map["countryId"] = selectResidenceEvent?.countryId ?: ""
        map["postcode"] = postCode ?: ""
        map["state"] = selectResidenceEvent?.state ?: ""
        map["suburb"] = selectResidenceEvent?.suburb ?: ""
        map["address"] = detailAddress ?: ""
        //监管方式为 "1" 时不提交美国公民选项
        if ("1" != cacheData?.supervisionType) {
            map["usCitizen"] = isTax
        }

        mModel?.saveRealInfo(map, object : BaseObserver<RealAccountCacheBean>() {
            override fun onNext(data: RealAccountCacheBean) {
                mView?.hideLoading()
                if (data.resultCode != "V00000") {
                    ToastUtils.show(data.msgInfo)
                    return
                }
                //存储eventID
                EmailEventManager.saveEmailEventId(data.data?.obj?.emailEventID)

                val bundle = Bundle()
                bundle.putInt("souce_open_acount", isFrom)
                openActivity(OpenAccountSecondActivity::class.java,bundle)
                // The view is refreshed only after the next activity has been started.
                mView?.onOpenAccountRefresh()
            }
            public override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    override fun getPlatFormAccountTypeCurrency() {
    }

}
