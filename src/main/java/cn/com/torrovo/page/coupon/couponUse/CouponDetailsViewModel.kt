/*
 * Holds the account, currency and coupon picked for using a deposit coupon, loads the accounts a
 * coupon can go to, asks the server for the converted coupon amount, submits the withdrawal and
 * reports tracking data. Each request goes through requestNet with a loading indicator, and
 * results reach the screen as DataEvents keyed by the companion constants. The mutable fields are
 * shared state: currencyTransform and inviteWithdraw read them when called, so currentCoupon and
 * the account should be set first; null values are sent as empty strings.
 */
package cn.com.torrovo.page.coupon.couponUse

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.depositcoupon.DepositCouponDetail
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.SensorsTracker
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class CouponDetailsViewModel : BaseViewModel() {

    /**
     * Starts from the session account; loading the account list can replace it for agents and IBs.
     */
    var currentAccount : String? = UserSession.getAccountCd()
    var currentAccountName : String? = null
    var currentCurrency : String = UserSession.getCurrencyType()
    var currentCoupon : DepositCouponDetail? = null

    fun crmMemberMt4AccountIdList(){
        requestNet(
            execute = {
                ApiClient.appApiService().getCouponTransferAccounts()
            },
            success = { bodyObj ->
                if (bodyObj.isSuccess()) {
                    // A missing data object or account list returns without sending any event or
                    // toast.
                    val dataObj = bodyObj.data ?: return@requestNet
                    // Only accounts whose type is "1" or "5" are kept.
                    val listData = (dataObj.fromMT4AccountList ?: return@requestNet).filter {
                        (it.mt4AccountType == "1") || (it.mt4AccountType == "5")
                    }
                    // Agents and IBs are switched to the first kept account; with an empty list,
                    // account and name become null and currency becomes "".
                    if (UserSession.isAgent() || UserSession.isIB()) {

                        val defaultAccount = listData.firstOrNull()
                        currentAccount = defaultAccount?.code
                        currentCurrency = StringUtils.nullToEmpty(defaultAccount?.currency)
                        currentAccountName = defaultAccount?.name
                    } else {

                        // stop at the first account whose code matches the current one
                        run breaking@{
                            // Other users keep the session account and only its display name is
                            // looked up; with no match the name keeps its previous value.
                            listData.forEachIndexed { index, infoObj ->
                                if (infoObj.code == currentAccount) {
                                    currentAccountName = infoObj.name
                                    return@breaking
                                }
                            }
                        }
                    }
                    // The screen receives the filtered list in both branches.
                    sendEvent(DataEvent(EVENT_ACCOUNT_LIST, listData))
                } else {
                    ToastUtils.show(bodyObj.message())
                }
            },
            showLoading = true,
        )
    }

    /**
     * Converts for the selected currentAccount and uses the selected
     * currentCurrency.
     */
    fun currencyTransform(){
        requestNet(
            execute = {
                ApiClient.apiService().transformCurrency(
                    hashMapOf(
                        "token" to UserSession.getToken(),
                        "login" to (currentAccount ?: ""),
                        "currency" to currentCurrency,
                        "couponId" to (currentCoupon?.couponId ?: ""),
                        "userCouponId" to (currentCoupon?.userCouponId ?: ""),
                    )
                )
            },
            success = { bodyObj ->
                if (bodyObj.isSuccess()){
                    // A successful reply without a money value is reported as "0"; a failed reply
                    // sends nothing and shows no toast.
                    val obj = bodyObj.data?.obj?.money ?: "0"
                    sendEvent(DataEvent(EVENT_COUPON_MONEY, obj))
                }
            },
            showLoading = true,
        )

    }

    fun inviteWithdraw() {
        // Sends the coupon's full amount as the money to withdraw, together with the current
        // account and currency.
        requestNet(
            execute = {
                ApiClient.apiService().withdrawInvite(
                    hashMapOf(
                        "token" to UserSession.getToken(),
                        "login" to (currentAccount ?: ""),
                        "currency" to currentCurrency,
                        "money" to (currentCoupon?.amount ?: ""),
                        "serverId" to "",
                        "couponId" to (currentCoupon?.couponId ?: ""),
                        "userCouponId" to (currentCoupon?.userCouponId ?: ""),
                        "version" to "2",
                    )
                )
            },
            success = { bodyObj ->
                if (!bodyObj.isSuccess()) {
                    // On failure only the server message is shown and no finish event is sent.
                    ToastUtils.show(bodyObj.message())
                    return@requestNet
                }
                sendEvent(DataEvent(EVENT_COUPON_FINISH))
            },
            showLoading = true,
        )
    }

    fun sensorsTrack(point :String) {
        // Nothing is tracked until a coupon is set.
        val coupon = currentCoupon ?: return
        val obj = JSONObject()
        obj.put("coupon_end_time", coupon.etime)
        obj.put("coupon_id", coupon.couponId)
        obj.put("coupon_name", coupon.couponDes)
        obj.put("coupon_amount", coupon.amount)
        // Coupon type codes map to tracking names; any unlisted code, for example "2" or "8", is
        // sent as an empty string.
        val couponType = when(coupon.couponType) {
            "1" -> "FULL_DISCOUNT_COUPON"
            "3" -> "CASH_COUPON"
            "4" -> "CREDIT_COUPON"
            "5" -> "WIPE_LOSS_COUPON"
            "6" -> "FULL_ADD_COUPON"
            "7" -> "FREE_ORDER_COUPON"
            "9" -> "LOSS_PROTECTION_COUPON"
            "10" -> "DEPOSIT_REBATE_COUPON"
            "11" -> "COMMISSION_FREE_COUPON"
            "12" -> "PROFIT_BOOSTER_COUPON"
            "13" -> "LOSS_RESCUE"
            "14" -> "DEPOSIT_DISCOUNT"
            else -> ""
        }
        obj.put("coupon_type", couponType)
        SensorsTracker.track2(point, obj)
    }

    /**
     * Event keys the screen matches on: converted money, account list, and withdrawal finished.
     */
    companion object {
        const val EVENT_COUPON_MONEY = "EVENT_COUPON_MONEY"
        const val EVENT_ACCOUNT_LIST = "EVENT_ACCOUNT_LIST"
        const val EVENT_COUPON_FINISH = "EVENT_COUPON_FINISH"
    }
}
