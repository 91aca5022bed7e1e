/*
 * Drives the open-account result screen. getAuditStatus shows loading, starts the events and
 * ticket request, then fetches the audit status. On "V00000" with a non-null obj, initAccountData
 * maps stepNum and the two audit fields to accountType and the display strings, sends a page-view
 * event and hides loading. The public fields are shared state: stepNum must be set before
 * getAuditStatus, and sensorsTrackClick later reads stepNum and the accountType chosen here. Every
 * subscription is registered with mRxManager in onSubscribe.
 */
package cn.com.obmerel.page.user.openAccoGuide.result

import android.text.TextUtils
import cn.com.obmerel.R
import cn.com.obmerel.data.account.AuditStatusData
import cn.com.obmerel.data.account.EventsTicketData
import cn.com.obmerel.data.enums.EnumAccountType
import org.json.JSONObject
import unnamed.AnalyticsHelper
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.EmailEventManager
import unnamed.LogUtils
import unnamed.MapBuilder
import unnamed.SpUtils
import unnamed.UserManager
import java.util.HashMap

class OpenAccountResultPresenter : OpenAccountResultContract.Presenter() {

    /**
     * Set only on a "V00000" events response, possibly to null when obj is absent; other responses
     * and errors leave it unchanged.
     */
    var ticketData: EventsTicketData.Obj? = null
    /**
     * Expected to be "1", "2" or "3". The default "-1" matches no branch, so accountType and the
     * strings keep their defaults and the page name is only the prefix, e.g. "VFSC2-".
     */
    var stepNum: String = "-1"
    /**
     * Replaced only inside the branches of initAccountData that match.
     */
    var accountType: EnumAccountType = EnumAccountType.NO_PASS
    var permissionTitle: String = ""
    var permissionContent: String = ""
    var nextStr: String = ""
    /**
     * Assigned only in the step "1" branch; stays empty for the other levels.
     */
    var linkStr: String = ""

    /**
     * 获取审核状态
     */
    override fun getAuditStatus() {
        mView?.showLoading()
        // Runs alongside the audit request; its outcome never hides the loading indicator.
        getEventsAndRookieTicket()
        // A null token is sent as an empty string rather than skipping the request.
        mModel?.getAuditStatus(UserManager.getInstance().getUserInfo().token ?: "", object :
            BaseObserver<AuditStatusData>() {
            override fun onNext(data: AuditStatusData) {
               if ("V00000" == data?.resultCode ) {
                   if (data?.data?.obj != null) {
                       // The non-null check just above makes the !! assertion hold.
                       initAccountData(data?.data?.obj!!)
                   } else {
                       mView?.showDataError()
                       mView?.hideLoading()
                   }
               } else {
                   mView?.showDataError()
                   mView?.hideLoading()
               }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                    mView?.showDataError()
                mView?.hideLoading()
            }

            override fun onSubscribe(d: Disposable) {
                // Registering here lets the subscription be tracked by mRxManager together with
                // the other requests.
                mRxManager.add(d)
            }
        })
    }

    /**
     * The loading indicator is hidden here, in onError, or in onNext. A non-"V00000" result or a
     * null obj shows the error view and then hides the indicator.
     */
    private fun initAccountData(obj: AuditStatusData.Obj) {
        val accountAuditState = obj.accountAuditStatus
        val poiAuditStatus = obj.poiAuditStatus
        // "13" gives "FCA-" and "8" gives "VFSC-". Any other value, including the empty default,
        // gives "VFSC2-".
        var supervise = SpUtils.getString("supervise_num", "")
        val sxString: String;
        sxString = if("13".equals(supervise)){
            "FCA-"
        }else if("8".equals(supervise)){
            "VFSC-"
        }else{
            "VFSC2-"
        }
        LogUtils.info("OpenAccountResult --- $sxString")
        var levelStr = when (stepNum) {
            "1" -> {
                "Lvl1-4-"
            }
            "2" -> {
                "Lvl2-3-"
            }
            "3" -> {
                "Lvl3-3-"
            }
            else -> {
                ""
            }
        }
        // Stays empty when no audit condition matches, e.g. step "1" with state "2".
        var analysAuditStr = ""
        when (stepNum) {
            "1" -> {
                //LV1
                accountType = EnumAccountType.ONLY_READ
                permissionTitle = context.getString(R.string.congratulations)
                permissionContent =
                    context.getString(R.string.open_account_result_lv1_permission_content_only_read)
                nextStr = context.getString(R.string.deposit_preparation)
                linkStr = context.getString(R.string.complete_id_verification)
                // accountType is already ONLY_READ from the branch start; this only adds the
                // analytics suffix. Example: state "1" gives the page name
                // "VFSC2-Lvl1-4-read-only".
                if ("1" == accountAuditState) {
                    accountType = EnumAccountType.ONLY_READ
                    analysAuditStr = "read-only"
                }
                // States "0" and "4" downgrade to NO_PASS but keep the read-only texts set above.
                if ("0" == accountAuditState || "4" == accountAuditState) {
                    accountType = EnumAccountType.NO_PASS
                }
            }
            "2" -> {
                //LV2
                permissionTitle = context.getString(R.string.id_authentication_under_review)
                permissionContent =
                    context.getString(R.string.open_account_result_lv2_permission_content_no_pass)
                nextStr = context.getString(R.string.use_demo_account)
                // The three checks are mutually exclusive, so exactly one runs and accountType is
                // always set for step "2".
                if ("1" == accountAuditState && "2" != poiAuditStatus) {
                    accountType = EnumAccountType.ONLY_READ
                    permissionTitle = context.getString(R.string.id_authentication_under_review)
                    permissionContent =
                        context.getString(R.string.open_account_result_lv2_permission_content_only_read)
                    nextStr = context.getString(R.string.deposit_preparation)
                    analysAuditStr = "read-only"
                }
                // Any state other than "1", including null, keeps the branch's default texts:
                // under review, the no_pass content and the demo account.
                if ("1" != accountAuditState) {
                    accountType = EnumAccountType.NO_PASS
                    analysAuditStr = "review"
                }
                // Example: state "1" with poi "2" gives TRADE, the passed title, and the page name
                // suffix "Lvl2-3-success".
                if ("1" == accountAuditState && "2" == poiAuditStatus) {
                    accountType = EnumAccountType.TRADE
                    permissionTitle = context.getString(R.string.id_authentication_passed)
                    permissionContent = context.getString(R.string.available_for_trading)
                    nextStr = context.getString(R.string.deposit_preparation)
                    analysAuditStr = "success"
                }
            }
            "3" -> {
                //LV3
                permissionTitle = context.getString(R.string.poa_authentication_under_review)
                permissionContent = context.getString(R.string.open_account_result_lv3_permission_content)
                nextStr = context.getString(R.string.use_demo_account)
                // As in step "2", exactly one of these three checks applies.
                if ("1" == accountAuditState && "2" != poiAuditStatus) {
                    accountType = EnumAccountType.ONLY_READ
                    nextStr = context.getString(R.string.deposit_preparation)
                    analysAuditStr = "read-only"
                }
                if ("1" != accountAuditState) {
                    accountType = EnumAccountType.NO_PASS
                    analysAuditStr = "review"
                }
                if ("1" == accountAuditState && "2" == poiAuditStatus) {
                    accountType = EnumAccountType.TRADE
                    nextStr = context.getString(R.string.deposit_preparation)
                    permissionContent = context.getString(R.string.open_account_result_lv3_permission_content_pass)
                    analysAuditStr = "success"
                }

            }
        }
        // The page name joins prefix, level and audit suffix. Example: supervise "8", step "3",
        // state "0" gives "VFSC-Lvl3-3-review".
        AnalyticsHelper.getInstance().track(
            "register_live_page_view",
            MapBuilder.of(
                Pair("Page_name", "$sxString$levelStr$analysAuditStr")
            )
        )
        mView?.hideLoading()
    }

    /**
     * 获取活动和体验金
     */
    override fun getEventsAndRookieTicket() {
        var map = HashMap<String, Any>()
        // A null userId is sent as an empty string.
        map.put("userId", UserManager.getInstance().getUserInfo().userId ?: "")
        mModel?.getEventsAndRookieTicket(map, object :
            BaseObserver<EventsTicketData>() {
            override fun onNext(data: EventsTicketData) {
                if ("V00000" != data?.resultCode) {
                    // A non-success response is dropped silently; ticketData keeps its previous
                    // value.
                    return
                }
                ticketData = data?.data?.obj
                // A coupon id takes precedence: the adsense content is shown only when there is no
                // coupon and the list has at least one entry.
                if (!TextUtils.isEmpty(ticketData?.couponId)) {
                    mView?.showCouponDialog()
                } else {
                    var adsenseListCount = ticketData?.adsenseContents?.size ?: 0
                    if (adsenseListCount > 0) {
                        mView?.showAdsenseContent()
                    }
                }
            }

            override fun onError(e: Throwable) {
                // Errors go only to the base observer; the screen shows no error for this request.
                super.onError(e)
            }

            override fun onSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }
        })
    }

    /**
     * Sends a click event built from stepNum and target. Target 100 maps to "Deposit Preparation",
     * 101 to "Complete ID Verification" and 102 to "Use Demo Account". In step "1", identity_step
     * depends on target; in steps "2" and "3" it follows accountType. A stepNum outside "1" to "3"
     * still sends the event, with all three fields empty.
     */
    fun sensorsTrackClick(target: Int) {
        val jsonObject = JSONObject()
        var sensorsWeb = ""
        var sensorsStep = ""
        var sensorsStr = ""
        when (stepNum) {
            "1" -> {
                //LV1
                when (target) {
                    100 -> {
                        sensorsWeb = "Live account passed"
                        sensorsStr = "Deposit Preparation"
                    }
                    // Step "1" has no 102 case, so target 102 leaves both the step text and the
                    // button name empty.
                    101 -> {
                        sensorsWeb = "Account Authentication passed"
                        sensorsStr = "Complete ID Verification"
                    }
                    else -> {
                        sensorsWeb = ""
                    }
                }
                sensorsStep = "Lv1.Account Opening"
            }
            "2" -> {
                //LV2
                when (accountType) {
                    EnumAccountType.ONLY_READ -> {
                        sensorsWeb = "ID Under review"
                    }
                    EnumAccountType.TRADE -> {
                        sensorsWeb = "ID Passed"
                    }

                    EnumAccountType.NO_PASS -> {
                        sensorsWeb = "ID Failed"
                    }
                }
                when (target) {
                    100 -> {
                        sensorsStr = "Deposit Preparation"
                    }
                    101 -> {
                        sensorsStr = "Complete ID Verification"
                    }
                    102 -> {
                        sensorsStr = "Use Demo Account"
                    }
                    else -> {
                        sensorsStr = ""
                    }
                }
                sensorsStep = "Lv2.ID Authentication"
            }
            "3" -> {
                //LV3
                when (accountType) {
                    EnumAccountType.ONLY_READ -> {
                        sensorsWeb = "POA Under review"
                    }
                    EnumAccountType.TRADE -> {
                        sensorsWeb = "POA Passed"
                    }
                    EnumAccountType.NO_PASS -> {
                        sensorsWeb = "POA Failed"
                    }
                }
                // Step "3" has no 101 case, so target 101 gives an empty button name.
                when (target) {
                    100 -> {
                        sensorsStr = "Deposit Preparation"
                    }
                    102 -> {
                        sensorsStr = "Use Demo Account"
                    }
                    else -> {
                        sensorsStr = ""
                    }
                }
                sensorsStep = "Lv3.POA Authentication"

            }
        }
        // The event is sent even when some fields are empty, e.g. an unmatched target.
        jsonObject.put("identity_level", sensorsStep)
        jsonObject.put("identity_step", sensorsWeb)
        jsonObject.put("button_name", sensorsStr)
        EmailEventManager.sendEvent("OpenIdentityPage_Click", jsonObject)
    }
}
