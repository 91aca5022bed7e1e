/*
 * Loads and saves one step ("1-2") of the real-account opening flow: the residence country,
 * region, address, postcode and US tax answer. getRealInfo fetches the cached step, copies its
 * location fields into selectResidenceEvent, and passes the data to the view. The view then fills
 * the public fields. saveRealInfo checks those fields, posts them as a JSON body, and on code
 * "200" opens OpenAccountSecondActivity and finishes the current screen. Both requests show the
 * net dialog, hide it on success or error, and hand their subscription to mRxManager. Which fields
 * are saved depends on the cacheData that getRealInfo loaded.
 */
package cn.com.torrovo.page.user.openAccountFirstSecondCIMA

import android.os.Bundle
import android.text.TextUtils
import cn.com.torrovo.R
import cn.com.torrovo.data.account.RealAccountCacheBean
import cn.com.torrovo.data.account.RealAccountCacheObj
import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheContract
import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheView
import cn.com.torrovo.page.user.openAccountSecond.OpenAccountSecondActivity
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.SensorsTracker
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.ResidenceData2
import unnamed.ToastUtil
import unnamed.UserSession

import cn.com.torrovo.common.storage.SpManager
import unnamed.ToastUtils
class OpenAccountFirstSecondPresenter : OpenAccountCacheContract.Presenter() {

    /**
     * Passed unchanged to OpenAccountSecondActivity under the "souce_open_acount" extra; it stays
     * -1 unless a caller sets it.
     */
    var isFrom: Int = -1

    //supervision type
    var supervisionType: String? = null

    var detailAddress: String? = null//剩余地址
    var unitApt: String? = null//门牌号
    var isTax: Boolean = false//Do you have tax resident in the US?
    var postCode: String? = null
    /**
     * Starts as a non-null ResidenceData2, so the safe-call writes in getRealInfo take effect; its
     * countryId, state and suburb are the values saveRealInfo sends.
     */
    var selectResidenceEvent: ResidenceData2? = ResidenceData2()//居住所在国家、州省、地区
    var cacheData: RealAccountCacheObj? = null//缓存数据
    /**
     * Only tested for emptiness before saving; the country sent to the server is
     * selectResidenceEvent.countryId, not this string.
     */
    var countryOfMainResidence: String? = null//居住所在国家

    override fun getRealInfo() {
        val map = HashMap<String, Any>()
        map["token"] = UserSession.getToken()
        map["step"] = "1-2"
        (mView as OpenAccountCacheView?)?.showNetDialog()
        (mModel as OpenAccountCacheContract.Model?)?.getRealInfo(
            map,
            object : ApiObserver<RealAccountCacheBean>() {
                override fun onSuccess(bean: RealAccountCacheBean) {
                    (mView as OpenAccountCacheView?)?.hideNetDialog()
                    // Any code other than "200" shows the server message; the dialog is already
                    // hidden.
                    if (bean.code != "200") {
                        // The server message is shown and the view is left unchanged.
                        ToastUtils.show(bean.msg)
                        return
                    }

                    // Replaces any residence the user had already picked with the cached one; if
                    // data is null, all six location fields become null.
                    cacheData = bean.data
                    this@OpenAccountFirstSecondPresenter.selectResidenceEvent?.countryId = cacheData?.countryId
                    this@OpenAccountFirstSecondPresenter.selectResidenceEvent?.state = cacheData?.state
                    this@OpenAccountFirstSecondPresenter.selectResidenceEvent?.suburb = cacheData?.suburb
                    this@OpenAccountFirstSecondPresenter.selectResidenceEvent?.countryName = cacheData?.countryName
                    this@OpenAccountFirstSecondPresenter.selectResidenceEvent?.stateName = cacheData?.stateName
                    this@OpenAccountFirstSecondPresenter.selectResidenceEvent?.suburbName = cacheData?.suburbName

                    // Kept on the presenter, but saveRealInfo reads cacheData.supervisionType
                    // directly.
                    supervisionType = cacheData?.supervisionType

                    (mView as OpenAccountCacheView?)?.showRealInfo(cacheData)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    (mView as OpenAccountCacheView?)?.hideNetDialog()
                }

                override fun onAddDisposable(hc: Disposable) {
                    mRxManager.add(hc)
                }
            })
    }

    /**
     * The checks run in order and stop at the first failure with a toast, so the request starts
     * only when every required field is present.
     */
    override fun saveRealInfo() {
        //校验数据
        if (TextUtils.isEmpty(countryOfMainResidence)) {
            ToastUtils.show((mView as OpenAccountCacheView?)?.getViewContext()?.getString(R.string.please_select_your_place_of_residence))
            return
        }

        if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.show((mView as OpenAccountCacheView?)?.getViewContext()?.getString(R.string.please_enter_your_residential_address))
            return
        }

        if (TextUtils.isEmpty(postCode)) {
            ToastUtils.show((mView as OpenAccountCacheView?)?.getViewContext()?.getString(R.string.please_enter_postcode))
            return
        }

        // Spaces and hyphens are removed only for this emptiness test. For example, " - " becomes
        // "" and is rejected, while "12 34" passes and is sent as typed.
        val deletePostCodeSpace = postCode?.replace(" ", "")
        val deletePostCodeSlash = deletePostCodeSpace?.replace("-", "")
        if (TextUtils.isEmpty(deletePostCodeSlash)) {
            ToastUtils.show((mView as OpenAccountCacheView?)?.getViewContext()?.getString(R.string.please_enter_correct_postcode))
            return
        }

        (mView as OpenAccountCacheView?)?.showNetDialog()
        val map = HashMap<String, Any>()
        map["token"] = UserSession.getToken()
        map["step"] = "1-2"
        // Missing optional values are sent as empty strings instead of being left out of the JSON.
        map["unitApt"] = unitApt ?: ""
        map["countryId"] = selectResidenceEvent?.countryId ?: ""
        //postcode，空需要传空字符串
        map["postcode"] = postCode ?: ""
        //state,空串就需要传空字符串（没有state、地区的国家）
        map["state"] = selectResidenceEvent?.state ?: ""
        //地区，空需要传空字符串
        map["suburb"] = selectResidenceEvent?.suburb ?: ""
        //剩余地址，空需要传空字符串
        map["address"] = detailAddress ?: ""

        // usCitizen is sent unless the cached supervisionType is "1". If cacheData is null, for
        // example because getRealInfo failed, it is still sent.
        if ("1" != cacheData?.supervisionType) {
            map["usCitizen"] = isTax
        }

        (mModel as OpenAccountCacheContract.Model?)?.saveRealInfo(
            GsonUtil.toJson(map).toRequestBody("application/json".toMediaTypeOrNull()),
            object : ApiObserver<RealAccountCacheBean>() {
                override fun onSuccess(bean: RealAccountCacheBean) {
                    (mView as OpenAccountCacheView?)?.hideNetDialog()
                    if (bean.code != "200") {
                        ToastUtils.show(bean.msg)
                        return
                    }

                    // The email event ID is stored before navigating, so it is already set when
                    // the next screen opens.
                    SpManager.setSensorsDataEmailEventId(bean.data?.emailEventID)

                    val bundle = Bundle()
                    bundle.putInt("souce_open_acount", isFrom)
                    openActivity(
                        OpenAccountSecondActivity::class.java,
                        bundle
                    )
                    (mView as OpenAccountCacheView?)?.finishActivity()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    (mView as OpenAccountCacheView?)?.hideNetDialog()
                }

                override fun onAddDisposable(hc: Disposable) {
                    mRxManager.add(hc)
                }
            })
    }

    override fun getPlatFormAccountTypeCurrency() {

    }

}
