/*
 * Loads the user's coupons for one tab, releases or activates a single coupon, and sends analytics
 * events for the coupon page. The mutable type field picks the tab. getCouponList builds the
 * session parameters and sends tab 0 to usercouponList and tabs 1 and 2 to usercouponUsedOrOut,
 * and both post their outcome to uiListLiveData. Releasing a coupon reloads the current tab
 * afterwards, while activation passes its response to observers as an EVENT_COUPON_ACTIVATE event.
 * Set type before calling getCouponList or sensorsTrack, since both read it.
 */
package cn.com.torrovo.page.coupon

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.depositcoupon.DepositCouponDetail
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.SensorsTracker
import unnamed.ToastUtils
import unnamed.UiState
import unnamed.UserSession
import unnamed.requestNet

class CouponViewModel : BaseViewModel() {

    companion object {
        /**
         * Key of the DataEvent sent after activation; its payload is a Pair of the coupon's
         * couponType and the raw response.
         */
        const val EVENT_COUPON_ACTIVATE = "EVENT_COUPON_ACTIVATE"
    }


    /**
     * Created lazily and gets one state per list request: a non-empty obj is posted as
     * UiState.EmptyState, a null or empty obj as UiState.IdleState, and a failed response as
     * UiState.LoadingState carrying the server message.
     */
    val uiListLiveData: MutableStateLiveData<UiState<*>> by lazy {
        MutableStateLiveData()
    }

    /**
     * While this is true, sensorsTrack sends nothing; this class never sets it to false.
     */
    var isFirst = true
    /**
     * Selected tab: 1 is used, 2 is expired, and any other value, including the default 0, is
     * active.
     */
    var type = 0

    fun getCouponList() {
        val params: HashMap<String, Any> = HashMap()
        params["userToken"] = UserSession.getToken()
        params["mt4AccountId"] = UserSession.getAccountCd()
        params["currency"] = UserSession.getCurrencyType()
        // Used and expired share one endpoint and differ only in queryType; the active tab sends
        // an empty queryType to a separate endpoint.
        when (type) {
            1 -> { //已使用
                params["queryType"] = type
                usercouponUsedOrOut(params)
            }

            2 -> { //已过期
                params["queryType"] = type
                usercouponUsedOrOut(params)
            }

            else -> { //活跃
                params["queryType"] = ""
                usercouponList(params)
            }
        }
    }


    fun usercouponList(
        paramMap: HashMap<String, Any>,
    ) {
        // These fields are added to the same map that getCouponList built, and currency is read
        // from the session again here.
        requestNet(execute = {
            paramMap["payType"] = ""
            paramMap["couponStatus"] = "1"
            paramMap["currency"] = UserSession.getCurrencyType()
            ApiClient.apiService().listCoupons(paramMap)
        }, success = { response ->
            if (response.isSuccess()) {
                val obj = response.data?.obj
                uiListLiveData.postValue(
                    if (!obj.isNullOrEmpty()) {
                        UiState.EmptyState(obj)
                    } else
                        UiState.IdleState
                )
            } else {
                ToastUtils.show(response.message())
                uiListLiveData.postValue(UiState.LoadingState(response.message()))
            }
        })
    }

    // 已使用或已过期优惠券
    fun usercouponUsedOrOut(paramMap: HashMap<String, Any>) {
        // start is always "0", so each call asks from the first record.
        requestNet(execute = {
            paramMap["start"] = "0"
            ApiClient.apiService().getUsedOrExpiredCoupons(paramMap)
        }, success = { response ->
            if (response.isSuccess()) {
                val obj = response.data?.obj
                uiListLiveData.postValue(
                    if (!obj.isNullOrEmpty()) {
                        UiState.EmptyState(obj)
                    } else {
                        UiState.IdleState
                    }
                )
            } else {
                ToastUtils.show(response.message())
                uiListLiveData.postValue(UiState.LoadingState(response.message()))
            }
        })
    }

    fun sensorsButtonTrack(buttonName: String) {
        val properties = JSONObject()
        properties.put("button_name", buttonName)
        properties.put("redeem_entry_page", "CouponMainPage")
        SensorsTracker.track2("CouponPageButton_Click", properties)
    }

    fun sensorsTrack(isCouponAvailable: Boolean) {
        if (isFirst) return
        val properties = JSONObject()
        properties.put(
            "tab_name", when (type) {
                0 -> "Active"
                1 -> "Used"
                2 -> "Expired"
                else -> ""
            }
        )
        // Example: type 1 with available coupons still reports 0, because only the active tab can
        // report 1.
        properties.put("is_coupon_available", if (isCouponAvailable && type == 0) 1 else 0)
        SensorsTracker.track2("CouponMainPage_View", properties)
    }

    /**
     * Missing ids are sent as empty strings. When requestNet calls success, the message is shown
     * as a toast and the current tab is reloaded through getCouponList.
     */
    fun usercouponReleaseCoupon(couponDataBean: DepositCouponDetail) {
        requestNet(execute = {
            val params: HashMap<String, Any> = HashMap()
            params["userToken"] = UserSession.getToken()
            params["couponId"] = couponDataBean.couponId ?: ""
            params["userCouponId"] = couponDataBean.userCouponId ?: ""
            params["couponType"] = couponDataBean.couponType ?: ""
            ApiClient.apiService().releaseCoupon(params)
        }, success = { responseMT4Bean ->
            ToastUtils.show(responseMT4Bean?.message())
            getCouponList()
        })
    }

    /**
     * Unlike release, this shows a loading indicator and does not reload the list; observers of
     * the event handle the response.
     */
    fun usercouponActivateCoupon(currentCoupon: DepositCouponDetail) {
        requestNet(
            execute = {
                val params: HashMap<String, Any> = HashMap()
                params["userToken"] = UserSession.getToken()
                params["couponId"] = currentCoupon.couponId ?: ""
                params["userCouponId"] = currentCoupon.userCouponId ?: ""
                params["couponSource"] = currentCoupon.couponSource ?: ""
                ApiClient.apiService().activateCoupon(params)
            }, success = { responseMT4Bean ->
                sendEvent(
                    DataEvent(EVENT_COUPON_ACTIVATE, Pair(currentCoupon.couponType, responseMT4Bean))
                )
            }, showLoading = true
        )
    }

}
