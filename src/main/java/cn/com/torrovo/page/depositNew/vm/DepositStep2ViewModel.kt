/*
 * Runs the second deposit step. It sends a pre-check for the chosen account, payment method,
 * coupon and amount. Then, depending on the method's depositType, it loads the saved cards,
 * creates and places an order, or builds a web-page URL directly. The screen sets account,
 * payMethod, selectedCoupon and agreeCouponRule before calling depositPreChk, which stores
 * inputAmount for every later request in the chain. No navigation happens here: targets are posted
 * to toActivityParam or toIntent for the screen to act on, while analytics events go out through
 * errorBuryPoint and buryPoint.
 */
package cn.com.torrovo.page.depositNew.vm

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import cn.com.torrovo.common.base.mvvm.BaseViewModel
import cn.com.torrovo.data.depositcoupon.DepositCouponDetail
import cn.com.torrovo.data.depositcoupon.DepositMethodObj
import cn.com.torrovo.data.depositcoupon.ExchangeRateBean
import cn.com.torrovo.data.depositcoupon.LossActiveData
import cn.com.torrovo.data.depositcoupon.QueryUserIsProclientData
import cn.com.torrovo.data.depositcoupon.UserAccountData
import cn.com.torrovo.page.deposit.addCredit.AddCreditActivity
import cn.com.torrovo.page.deposit.credictManager.CreditManagerActivity
import cn.com.torrovo.page.depositNew.DepositStep1Activity
import cn.com.torrovo.page.depositNew.DepositStep2Activity
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.DepositBundleData
import org.json.JSONObject
import unnamed.AccountInfoHelper
import unnamed.UserSession
import unnamed.DepositRepository
import unnamed.AnalyticsHelper
import unnamed.NumberUtil
import unnamed.ActivityStack
import unnamed.SensorsTracker
import unnamed.ToastUtil
import unnamed.nullToDefault
import unnamed.nullToEmpty
import unnamed.SingleLiveData

import unnamed.ToastUtils
class DepositStep2ViewModel : BaseViewModel() {

    /**
     * Created on first use, so the repository is built only once a request is made.
     */
    private val repository by lazy { DepositRepository() }

    /**
     * Each of these three is filled by bindTLiveData from its matching query method, for the
     * screen to observe.
     */
    var activeLiveData = SingleLiveData<LossActiveData>()
    var proclientLiveData = SingleLiveData<QueryUserIsProclientData>()
    var rateLiveData = SingleLiveData<ExchangeRateBean>()

    /**
     * Posted true only when the pre-check answers with result code 00010058, so the screen can ask
     * for coupon rule agreement.
     */
    var showAgreement = SingleLiveData<Boolean>()

    /**
     * Carries the activity class and extras that openActivity posts; the observer does the actual
     * launch.
     */
    var toActivityParam = SingleLiveData<Pair<Class<out Activity>, Bundle?>>()
    var toIntent = SingleLiveData<Intent>()

    /**
     * Null-safe everywhere: a missing account sends empty strings for accountId and currency in
     * every request.
     */
    var account: UserAccountData.Account? = null

    // 页面的选中
    var payMethod: DepositMethodObj? = null
    /**
     * The coupon picked on the page; when null, coupon ids go out as empty strings and analytics
     * report is_coupon 0.
     */
    var selectedCoupon: DepositCouponDetail? = null
    /**
     * Sent as-is in the pre-check request and not changed by this class.
     */
    var agreeCouponRule: Int = 0

    /**
     * Set only by depositPreChk and then read by goApplyOrder, goPaypal, getDepositData and
     * buryPoint, so those must run after it.
     */
    var inputAmount: String = ""  // 输入金额


    /**
     * Entry point for the pay button. A failed result toasts the message, logs it, hides loading
     * and stops. A success picks the next request from payMethod.depositType. For types 1, 2 and
     * 5, loading stays visible until the follow-up call hides it.
     */
    fun depositPreChk(inputAmount: String) {
        this.inputAmount = inputAmount
        subscribeBy(
            repository.preCheck(
                hashMapOf(
                    "userToken" to UserSession.getToken(),
                    "accountId" to nullToEmpty(account?.accountId),
                    "currency" to nullToEmpty(account?.currencyType),
                    "payType" to nullToDefault(payMethod?.code, "-1"),
                    "couponId" to nullToEmpty(selectedCoupon?.couponId),
                    "userCouponId" to nullToEmpty(selectedCoupon?.userCouponId),
                    "agreeCouponRule" to agreeCouponRule,
                    "amount" to NumberUtil.formatAmount(inputAmount)
                )
            ),
        ) {
            // Checked before the general failure test, so this code shows the agreement prompt
            // instead of an error toast.
            if (it.resultCode == "00010058") {
                hideLoading()
                showAgreement.postValue(true)
                return@subscribeBy
            }
            if (it.resultCode != "00000000") {
                hideLoading()
                ToastUtils.show(it.msgInfo)
                errorBuryPoint(nullToEmpty(it.msgInfo))
                return@subscribeBy
            }
            // A dash marks a successful step in the same event that failed steps use for their
            // message.
            errorBuryPoint("-")
            // A null payMethod or an unlisted type only hides loading, so nothing opens.
            when (payMethod?.depositType) {
                "1" -> {
                    getCreditList()
                }

                "2",
                "5" -> {
                    goApplyOrder()
                }

                "3",
                "6" -> {
                    // Reports 1 when the account has a non-empty mtsAccount, otherwise 0.
                    val sumFlag = if (TextUtils.isEmpty(account?.mtsAccount)) "0" else "1"
                    val bundle = Bundle()
                    bundle.putString("title", payMethod?.name)
                    // For these types no order request is made; the method's h5Path gets all order
                    // parameters as a query string, with payType falling back to -1.
                    bundle.putString("url", "${payMethod?.h5Path ?: ""}?userToken=${UserSession.getToken()}&accountId=${account?.accountId}&amount=${NumberUtil.formatAmount(inputAmount)}&payType=${payMethod?.code ?: "-1"}&currency=${account?.currencyType}&userCouponId=${nullToEmpty(selectedCoupon?.userCouponId)}&couponId=${nullToEmpty(selectedCoupon?.couponId)}&socialtradingtype=${sumFlag}&depositType=${payMethod?.depositType}&couponSource=${nullToEmpty(selectedCoupon?.couponSource)}")
                    bundle.putBoolean("isNeedFresh", false)
                    bundle.putInt("tradeType", 3)
                    bundle.putBoolean("isNeedBack", false)
                    bundle.putBoolean("isProgress", true)
                    bundle.putString("from", "deposit")
                    openActivity(HtmlActivity::class.java, bundle)
                    // Both deposit screens are finished right after the new page is posted, so
                    // back navigation skips them.
                    closeDepositActivity()
                    hideLoading()
                }

                else -> {
                    hideLoading()
                }
            }
        }
        // Called after the pre-check is handed to subscribeBy, with the amount already formatted
        // by NumberUtil.formatAmount.
        buryPoint(NumberUtil.formatAmount(inputAmount))
    }

    /**
     * Chooses the card screen by the user's stored card list: an empty list opens
     * AddCreditActivity, anything else opens CreditManagerActivity. Both get the same
     * depositBundleData and a deposite_from of 1.
     */
    private fun getCreditList() {
        subscribeBy(
            repository.queryCreditList(
                hashMapOf(
                    "userToken" to UserSession.getToken()
                )
            )
        ) {
            // Loading is hidden before the result check, so both failure and success paths clear
            // it.
            hideLoading()
            if (!"00000000".equals(it.resultCode)) {
                ToastUtils.show(it.msgInfo)
                errorBuryPoint(nullToEmpty(it.msgInfo))
                return@subscribeBy
            }
            errorBuryPoint("-")
            val depositData = getDepositData()
            // Only payMethod code 16 changes the passed payType, to 053; the request itself still
            // used the original code.
            if ("16" == payMethod?.code) {
                depositData.payType = "053"
            }
            val bundle = Bundle()
            bundle.putSerializable("depositBundleData", depositData)
            bundle.putInt("deposite_from", 1)
            // A null list or null data is not counted as empty and leads to CreditManagerActivity.
            if (it.data?.obj?.isEmpty() == true) {
                openActivity(AddCreditActivity::class.java, bundle)
                closeDepositActivity()
            }else {
                openActivity(CreditManagerActivity::class.java, bundle)
                closeDepositActivity()
            }
        }
    }

    /**
     * Creates an order from the same account, amount, coupon and payType as the pre-check. On
     * success it passes the returned orderNum and actPayType to goPaypal, and it hides loading
     * only on failure.
     */
    private fun goApplyOrder() {
        subscribeBy(
            repository.applyOrder(
                hashMapOf(
                    "userToken" to UserSession.getToken(),
                    "accountId" to nullToEmpty(account?.accountId),
                    "currency" to nullToEmpty(account?.currencyType),
                    "amount" to NumberUtil.formatAmount(inputAmount),
                    "couponId" to nullToEmpty(selectedCoupon?.couponId),
                    "userCouponId" to nullToEmpty(selectedCoupon?.userCouponId),
                    "payType" to nullToDefault(payMethod?.code, "-1"),
                    "couponSource" to nullToEmpty(selectedCoupon?.couponSource)
                )
            ),
        ) {
            if (it.resultCode != "00000000") {
                hideLoading()
                ToastUtils.show(it.msgInfo)
                errorBuryPoint(nullToEmpty(it.msgInfo))
                return@subscribeBy
            }
            errorBuryPoint("-")
            // A missing order number or actPayType becomes an empty string rather than stopping
            // the chain.
            goPaypal(nullToEmpty(it.data?.obj?.orderNum), nullToEmpty(it.data?.obj?.actPayType))
        }
    }

    /**
     * Places the order under the payType returned by goApplyOrder, not payMethod.code. On success,
     * the returned content is opened in the system browser for depositType 5, or in HtmlActivity
     * for other types.
     */
    private fun goPaypal(orderNo: String, actPayType: String) {
        subscribeBy(
            repository.preOrder(
                hashMapOf(
                    "userToken" to UserSession.getToken(),
                    "mt4AccountId" to nullToEmpty(account?.accountId),
                    "orderNum" to orderNo,
                    "payAmount" to NumberUtil.formatAmount(inputAmount),
                    "currency" to nullToEmpty(account?.currencyType),
                    "payType" to actPayType
                )
            ),
        ) {
            // This result skips the usual toast and switches to the saved-card flow; getCreditList
            // then hides loading.
            if(it.resultCode == "03001010") {
                getCreditList()
                return@subscribeBy
            }
            hideLoading()
            if (!"00000000".equals(it.resultCode)) {
                ToastUtils.show(it.msgInfo)
                errorBuryPoint(nullToEmpty(it.msgInfo))
                return@subscribeBy
            }
            errorBuryPoint("-")

            if ("5" == payMethod?.depositType) {
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                // A null content parses an empty string, so the VIEW intent is still posted.
                val uri: Uri = Uri.parse(it.data?.obj?.content ?: "")
                intent.data = uri
                startActivity(intent)
                closeDepositActivity()
            } else {
                val bundle = Bundle()
                bundle.putString("url", it.data?.obj?.content)
                bundle.putString("title", payMethod?.name)
                bundle.putInt("leftResourceType", 3)
                // The returned dataType maps to tradeType: 1 gives -1, 3 gives -2, and any other
                // value, including null, gives 3.
                if (it.data?.obj?.dataType == "1") {
                    bundle.putInt("tradeType", -1)
                } else if (it.data?.obj?.dataType == "3") {
                    bundle.putInt("tradeType", -2)
                } else {
                    bundle.putInt("tradeType", 3)
                }
                bundle.putSerializable("depositBundleData", getDepositData())
                bundle.putBoolean("isNeedBack", false)
                bundle.putBoolean("isNeedFresh", false)
                bundle.putBoolean("isProgress", true)
                bundle.putString("from", "deposit")
                openActivity(HtmlActivity::class.java, bundle)
                closeDepositActivity()
            }
        }
    }

    /**
     * Takes the account and currency as arguments instead of reading the account field, so it can
     * run before account is set.
     */
    fun fundActiveInfo(accountId: String, currencyType: String) {
        bindTLiveData(
            repository.activeInfo(
                hashMapOf(
                    "userToken" to UserSession.getToken(),
                    "mt4AccountId" to accountId,
                    "currency" to currencyType
                )
            ),
            activeLiveData
        )
    }

    /**
     * Needs only the session user id.
     */
    fun queryUserIsProclient() {
        bindTLiveData(
            repository.queryProclient(
                hashMapOf(
                    "userId" to UserSession.getUserId(),
                )
            ),
            proclientLiveData
        )
    }

    /**
     * Reads account and payMethod at call time, so it should be called again after either one
     * changes; with no method selected, payType is -1.
     */
    fun fundExchangeRate() {
        bindTLiveData(
            repository.exchangeRate(
                hashMapOf(
                    "userToken" to UserSession.getToken(),
                    "accountId" to nullToEmpty(account?.accountId),
                    "currency" to nullToEmpty(account?.currencyType),
                    "payType" to nullToDefault(payMethod?.code, "-1"),
                )
            ),
            rateLiveData
        )
    }

    /**
     * Builds the bundle passed to the card and web screens. The formatted amount is copied into
     * amount, orderAmount and payAmount, and the account id into both accountId and mt4AccountId.
     */
    private fun getDepositData(): DepositBundleData {
        val depositData = DepositBundleData()
        depositData.couponId = selectedCoupon?.couponId
        depositData.payType = payMethod?.code
        depositData.amount = NumberUtil.formatAmount(inputAmount)
        depositData.userCouponId = selectedCoupon?.userCouponId
        depositData.accountId = account?.accountId
        // The card screens read the account and amount as mt4AccountId and orderAmount.
        depositData.mt4AccountId = account?.accountId
        depositData.orderAmount = NumberUtil.formatAmount(inputAmount)
        depositData.currency = account?.currencyType
        // Always 1 here, whatever dataType the preOrder response held.
        depositData.dataType = "1"
        depositData.payAmount = NumberUtil.formatAmount(inputAmount)
        depositData.couponSource = selectedCoupon?.couponSource
        return depositData
    }

    /**
     * Sends the pay-click event with the amount scaled by a per-currency rate. Any currency not
     * listed, including a null account, uses rate 1.
     */
    private fun buryPoint(inputAmount: String) {
        // fixed conversion rate applied to the amount for tracking
        val exchangeRate = when (account?.currencyType) {
            "EUR" -> "1.10"
            "GBP" -> "1.27"
            "JPY" -> "0.0092"
            "AUD" -> "0.68"
            "NZD" -> "0.62"
            "CAD" -> "0.73"
            "HKD" -> "0.13"
            "SGD" -> "0.72"
            else -> "1"
        }
        val map = Bundle()

        val preDepositAmount = NumberUtil.multiply(inputAmount, exchangeRate)
        // JPY amounts are formatted with no decimals; all other currencies keep two.
        val scale = if (account?.currencyType == "JPY") 0 else 2
        val pre_deposit_amount = NumberUtil.format(preDepositAmount, scale, true)
        map.putString("pre_deposit_amount", pre_deposit_amount)
        map.putString("coupon_name", selectedCoupon?.couponTitle ?: "")
        // The coupon value is left empty when the selected coupon has an empty couponId, even if a
        // coupon object is set.
        map.putString(
            "coupon_value",
            if (TextUtils.isEmpty(selectedCoupon?.couponId)) "" else selectedCoupon?.amount ?: ""
        )
        map.putString("currency", nullToEmpty(account?.currencyType))

        AnalyticsHelper.logEvent("deposit_button_click_next", map)
        // The second tracker event is skipped for accounts whose session type is 3.
        if(UserSession.getAccountType() != "3") {
            val bundle = JSONObject()
            val userId = UserSession.getUserId()
            bundle.put("account_platform","")
            bundle.put("account_type", AccountInfoHelper.accountType())
            bundle.put("account_info", nullToEmpty(account?.accountId))
            bundle.put("account_currency", nullToEmpty(account?.currencyType))
            bundle.put("deposit_method", payMethod?.name)
            bundle.put("button_name", "Pay Now")
            // Reports 1 whenever any coupon object is selected, even one without an id.
            bundle.put("is_coupon", selectedCoupon?.let { 1 }?:0)
            bundle.put("coupon_id", nullToEmpty(selectedCoupon?.couponId))
            bundle.put("coupon_name", nullToEmpty(selectedCoupon?.couponTitle))
            bundle.put("coupon_amount", nullToEmpty(selectedCoupon?.amount))
            bundle.put("coupon_type", nullToEmpty(selectedCoupon?.couponType))

            SensorsTracker.track("DepositDetailPage_Click", bundle)
        }
    }

    /**
     * Public, so the screen can log its own failures under the same event; success paths pass a
     * dash.
     */
    fun errorBuryPoint(error: String) {
        AnalyticsHelper.logEvent(
            "deposit_lvl2_pay_now_button_click", bundleOf(
                "Payment_method" to nullToEmpty(payMethod?.name),
                "Message" to error
            )
        )
    }

    /**
     * Posting keeps the view model free of a Context; when the value is delivered depends on the
     * observer's lifecycle.
     */
    private fun openActivity(clazz: Class<out Activity>, bundle: Bundle? = null) {
        toActivityParam.postValue(Pair(clazz, bundle))
    }

    private fun startActivity(intent: Intent) {
        toIntent.postValue(intent)
    }

    /**
     * Finishes step 2 and then step 1, so both deposit screens are removed whichever branch
     * reached here.
     */
    private fun closeDepositActivity() {
        ActivityStack.getInstance().finishActivity(DepositStep2Activity::class.java)
        ActivityStack.getInstance().finishActivity(DepositStep1Activity::class.java)
    }
}
