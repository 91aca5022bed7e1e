/*
 * Runs the coupon centre's network requests and reports results to the activity as tagged
 * DataEvents through sendEvent, using the companion constants as tags. Failures are mostly shown
 * as toasts carrying the server message. Code redemption also records analytics for the button
 * click and for the result. The account-type query keeps its last successful response in
 * accountTypeObj.
 */
package cn.com.torrovo.page.coupon

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.depositcoupon.DepositCouponDetail
import cn.com.torrovo.util.GsonUtil
import unnamed.SensorsTracker
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.apiService
import unnamed.appApiService
import unnamed.launchRequest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * 优惠券中心
 */
class CouponManagerViewModel : BaseViewModel() {

    /**
     * Replaced on each successful account-type query; left unchanged on failure.
     */
    var accountTypeObj : MT4AccountTypeObj? = null

    /**
     * 助力
     */
    fun inviteCoupon() {
        launchRequest({ apiService.getInviteCoupon(UserSession.getUserId()) }, {
            if (it.isSuccess()) {
                val inviteList = it.data?.obj
                // A missing or empty list ends quietly, with no event and no toast.
                if (inviteList?.isNotEmpty() == true) {
                    // Prefers a type 1 entry over type 0, and other types are ignored. Example:
                    // types [0, 2, 1] pick the 1; types [2, 3] pick nothing, so no event is sent.
                    val notUsedItem = inviteList.find { it.type == 1 } ?: inviteList.find { it.type == 0 }
                    notUsedItem?.let {
                        sendEvent(DataEvent(EVENT_INVITE_COUPON, it))
                    }
                }

            } else {
                ToastUtils.show(it.message())
            }
        })
    }

    /**
     * 助力同意状态
     */
    fun inviteCouponAgree(type: Int) {
        launchRequest({
            apiService
                .agreeInviteCoupon(
                    hashMapOf(
                        "userId" to UserSession.getUserId(),
                        "type" to type
                    )
                )
        }, {
            // Success is silent: no event is sent back.
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
            }
        })
    }

    /**
     * 查询账户类型
     */
    fun queryStAccountType(coupon: DepositCouponDetail? = null, isShowToast: Boolean = false, isShowDialog: Boolean = false) {
        // The token is sent in a JSON request body, unlike the map-based requests elsewhere in
        // this class.
        val params: MutableMap<String, Any?> = HashMap()
        params["token"] = UserSession.getToken()
        launchRequest({appApiService.getMt4AccountApplyType(GsonUtil.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())) }, {
            if (it.isSuccess()) {
                this@CouponManagerViewModel.accountTypeObj = it.data
                // The event carries the given coupon back so a caller can act on it once account
                // data is ready; with the default null coupon nothing is sent.
                if (coupon != null)  sendEvent(DataEvent(EVENT_GET_ACCOUNTTYPEDATA_SUCCESS, coupon))
            } else {
                // Errors are toasted only when isShowToast is true; isShowDialog only controls the
                // loading view.
                if (isShowToast)  ToastUtils.show(it.message())
            }
        }, showLoading = isShowDialog)
    }

    fun sensorsTrack() {
        val paramJson = JSONObject()
        paramJson.put("redeem_entry_page", "CouponMainPage")
        SensorsTracker.track2("CouponPageRedeemButton_Click", paramJson)
    }

    /**
     * On success fail_reason stays empty and is_success is 1; on failure fail_reason carries the
     * server message and is_success is 0.
     */
    fun sensorsTrackIsSuccess(isSuccess: Boolean, failReason: String = "") {
        val paramJson = JSONObject()
        paramJson.put("redeem_entry_page", "CouponMainPage")
        paramJson.put("fail_reason", failReason)
        paramJson.put("is_success", if(isSuccess) 1 else 0)
        SensorsTracker.track2("CouponPageRedeemButton_Result", paramJson)
    }

    /**
     * 优惠券兑换
     */
    fun usercouponExchange(exchangeCode: CharSequence) {
        // The code is sent as the CharSequence the dialog gave, along with the session's token,
        // account and currency.
        val param = hashMapOf<String, Any>(
            "userToken" to UserSession.getToken(),
            "mt4AccountId" to UserSession.getAccountCd(),
            "currency" to UserSession.getCurrencyType(),
            "exchangeCode" to exchangeCode
        )
        // Shows the loading view. Success emits the event that lets the activity close the input
        // dialog. Failure shows a toast and leaves the dialog open.
        launchRequest({ apiService.exchangeCoupon(param) }, {
            if (it.isSuccess()) {
                sendEvent(DataEvent(EVENT_USERCOUPON_EXCHANGE_SUCCESS))
                sensorsTrackIsSuccess(true)
            } else {
                ToastUtils.show(it.message())
                sensorsTrackIsSuccess(false, it.message())
            }
        }, showLoading = true)
    }

    /**
     * Tags shared with the activity's event collector; the string values must stay distinct
     * because the collector matches on them.
     */
    companion object {
        const val EVENT_GET_ACCOUNTTYPEDATA_SUCCESS = "EVENT_GET_ACCOUNTTYPEDATA_SUCCESS"
        const val EVENT_INVITE_COUPON = "EVENT_INVITE_COUPON"
        const val EVENT_USERCOUPON_EXCHANGE_SUCCESS = "EVENT_USERCOUPON_EXCHANGE_SUCCESS"
        const val EVENT_RESUME_REFRESH = "EVENT_RESUME_REFRESH"
    }
}
