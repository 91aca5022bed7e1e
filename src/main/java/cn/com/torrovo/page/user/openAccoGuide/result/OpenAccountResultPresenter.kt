/*
 * Drives the open-account result page. It starts the events/rookie-ticket request and the
 * audit-status request together. It turns the audit codes plus the current step into an account
 * type, display texts and an analytics page name, then asks the view to render. Callers must set
 * stepNum before calling getAuditStatus, because the step picks which branch applies; the public
 * fields it fills are what the view reads. Each subscription is added to mRxManager in
 * onSubscribe, and sensorsTrackClick reuses stepNum and the derived accountType to label button
 * clicks.
 */
package cn.com.torrovo.page.user.openAccoGuide.result

import android.text.TextUtils
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.AuditStatusData
import cn.com.torrovo.data.account.EventsTicketData
import cn.com.torrovo.data.enums.EnumAccountType
import org.json.JSONObject
import unnamed.AnalyticsHelper
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.Logger8
import unnamed.SensorsTracker
import unnamed.UserSession

class OpenAccountResultPresenter : OpenAccountResultContract.Presenter() {
    /**
     * Stays NO_PASS when the audit call fails or stepNum matches no branch, since initAccountData
     * then never assigns it.
     */
    var accountType: EnumAccountType = EnumAccountType.NO_PASS
    var permissionTitle: String = ""
    var permissionContent: String = ""
    var nextStr: String = ""
    var linkStr: String = ""
    /**
     * Step of the opening flow, "1" to "3". The default "-1" matches no branch here or in
     * sensorsTrackClick, so the texts stay empty and the page name gets only the regulator prefix.
     */
    var stepNum: String = "-1"
    /**
     * Assigned only by a "V00000" ticket response, and null until then or when that response
     * carries no obj.
     */
    var ticketData: EventsTicketData.Obj? = null

    private fun initAccountData(dataObj: AuditStatusData.Obj) {
        val accountAuditStatus = dataObj.accountAuditStatus
        val poiAuditStatus = dataObj.poiAuditStatus
        // Page name: regulator prefix + step prefix + audit result
        var pageName = when(SpManager.getSuperviseNum("")){
            "8" -> "VFSC-"
            "13" -> "FCA-"
            else -> "VFSC2-"
        }.also { Logger8.log("OpenAccountResult --- $it") }
        pageName += when (stepNum) {
            "1" -> "Lvl1-4-"
            "2" -> "Lvl2-3-"
            "3" -> "Lvl3-3-"
            else -> ""
        }

        when(stepNum){
            "1" -> {
                accountType = EnumAccountType.ONLY_READ
                permissionTitle = context.getString(R.string.congratulations)
                permissionContent = context.getString(R.string.open_account_result_lv1_permission_content_only_read)
                nextStr = context.getString(R.string.deposit_preparation)
                linkStr = context.getString(R.string.complete_id_verification)
                // Step 1 sets ONLY_READ up front, so audit codes other than "0", "1" or "4" keep
                // it without a page-name suffix. "0" or "4" drop it to NO_PASS, also without a
                // suffix.
                if ("1" == accountAuditStatus) {
                    accountType = EnumAccountType.ONLY_READ
                    pageName += "read-only"
                }
                if ("0" == accountAuditStatus || "4" == accountAuditStatus) {
                    accountType = EnumAccountType.NO_PASS
                }
            }
            "2" -> {
                permissionTitle = context.getString(R.string.id_authentication_under_review)
                permissionContent = context.getString(R.string.open_account_result_lv2_permission_content_no_pass)
                nextStr = context.getString(R.string.use_demo_account)
                // The three checks cover every combination exactly once, so exactly one suffix is
                // appended. For example, under supervise "13", account "1" with poi "2" gives
                // TRADE and "FCA-Lvl2-3-success". Account "1" with poi "1" gives ONLY_READ and
                // "read-only". Any other account code gives NO_PASS and keeps the under-review
                // texts.
                if ("1" == accountAuditStatus && "2" != poiAuditStatus) {
                    accountType = EnumAccountType.ONLY_READ
                    permissionTitle = context.getString(R.string.id_authentication_under_review)
                    permissionContent = context.getString(R.string.open_account_result_lv2_permission_content_only_read)
                    nextStr = context.getString(R.string.deposit_preparation)
                    pageName += "read-only"
                }
                if("1" != accountAuditStatus){
                    accountType = EnumAccountType.NO_PASS
                    pageName += "review"
                }
                if ("1" == accountAuditStatus && "2" == poiAuditStatus) {
                    accountType = EnumAccountType.TRADE
                    permissionTitle = context.getString(R.string.id_authentication_passed)
                    permissionContent = context.getString(R.string.available_for_trading)
                    nextStr = context.getString(R.string.deposit_preparation)
                    pageName += "success"
                }
            }
            "3" -> {
                permissionTitle = context.getString(R.string.poa_authentication_under_review)
                permissionContent = context.getString(R.string.open_account_result_lv3_permission_content)
                nextStr = context.getString(R.string.use_demo_account)
                // Same decision as step 2, but the title stays the under-review text in all three
                // outcomes; only nextStr and, on TRADE, permissionContent change.
                if ("1" == accountAuditStatus && "2" != poiAuditStatus) {
                    accountType = EnumAccountType.ONLY_READ
                    nextStr = context.getString(R.string.deposit_preparation)
                    pageName += "read-only"
                }
                if("1" != accountAuditStatus){
                    accountType = EnumAccountType.NO_PASS
                    pageName += "review"
                }
                if ("1" == accountAuditStatus && "2" == poiAuditStatus) {
                    accountType = EnumAccountType.TRADE
                    nextStr = context.getString(R.string.deposit_preparation)
                    permissionContent = context.getString(R.string.open_account_result_lv3_permission_content_pass)
                    pageName += "success"
                }
            }
        }
        AnalyticsHelper.logEventWithMap("register_live_page_view", mapOf("Page_name" to pageName))
        // Reached only after a 200 response with data; the error path calls initAccountView
        // directly with whatever field values are already set.
        mView?.initAccountView()
    }

    override fun getAuditStatus() {
        mView?.showNetDialog()
        // Started first so both requests run together; the ticket result updates the view
        // independently of the audit result.
        getEventsAndRookieTicket()
        mModel?.getAuditStatus(object : BaseObserver<AuditStatusData>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
                mView?.initAccountView()
            }

            override fun onNext(t: AuditStatusData) {
                // Non-200 codes and a missing data object only hide the dialog, leaving the fields
                // untouched and initAccountView uncalled.
                when (t?.code) {
                    "200" -> {
                        val data = t?.data
                        if (data == null) {
                            mView?.hideNetDialog()
                            return
                        }
                        initAccountData(data)
                    }

                    else -> {
                        mView?.hideNetDialog()
                    }
                }
            }
        })
    }

    override fun getEventsAndRookieTicket(){
        val paramsMap: HashMap<String, Any> = HashMap()
        paramsMap["userId"] = UserSession.getUserId()
        mModel?.getEventsAndRookieTicket(paramsMap, object : BaseObserver<EventsTicketData>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onNext(t: EventsTicketData) {
                // Only "V00000" is handled; other codes and errors leave ticketData and the view
                // unchanged.
                when (t?.resultCode) {
                    "V00000" -> {
                        ticketData = t?.data?.obj
                        // A coupon id takes precedence over events. The events view shows only
                        // when there is no coupon and at least one adsense item; for example, an
                        // empty couponId with two contents calls initEventsView.
                        if (!TextUtils.isEmpty(ticketData?.couponId)) {
                            mView?.initCouponView()
                        } else {
                            val adsenseContentSize =  (ticketData?.adsenseContents?.size?:0)
                            if (adsenseContentSize > 0) {
                                mView?.initEventsView()
                            }
                        }
                    }
                }
            }

        })
    }

    /**
     * Maps a button position (100 deposit preparation, 101 ID verification, 102 demo account) to
     * tracking labels for the current step. Unmatched positions or steps leave the labels empty,
     * yet the event is still sent.
     */
    fun sensorsTrackClick(position: Int) {
        val obj = JSONObject()
        var openidentityLevel = ""
        var openidentityStep = ""
        var buttonName = ""
        when (stepNum) {
            "1" -> {
                openidentityLevel = "Lv1.Account Opening"
                when (position) {
                    100 -> {
                        openidentityStep = "Live account passed"
                        buttonName = "Deposit Preparation"
                    }
                    101 -> {
                        openidentityStep = "Account Authentication passed"
                        buttonName = "Complete ID Verification"
                    }
                }
            }
            "2" -> {
                openidentityLevel = "Lv2.ID Authentication"
                // This is a when expression with no else, so it covers the enum's three values,
                // and the accountType set in initAccountData decides the step label.
                openidentityStep = when (accountType) {
                    EnumAccountType.ONLY_READ -> "ID Under review"
                    EnumAccountType.TRADE -> "ID Passed"
                    EnumAccountType.NO_PASS -> "ID Failed"
                }
                when (position) {
                    100 -> buttonName = "Deposit Preparation"
                    101 -> buttonName = "Complete ID Verification"
                    102 -> buttonName = "Use Demo Account"
                }
            }
            "3" -> {
                openidentityLevel = "Lv3.POA Authentication"
                openidentityStep = when (accountType) {
                    EnumAccountType.ONLY_READ -> "POA Under review"
                    EnumAccountType.TRADE -> "POA Passed"
                    EnumAccountType.NO_PASS -> "POA Failed"
                }
                // Step 3 has no 101 button, so position 101 sends an empty button name here.
                when (position) {
                    100 -> {
                        buttonName = "Deposit Preparation"
                    }
                    102 -> {
                        buttonName = "Use Demo Account"
                    }
                }
            }
        }
        obj.put("openidentity_level", openidentityLevel)
        obj.put("openidentity_step", openidentityStep)
        obj.put("button_name", buttonName)
        SensorsTracker.track2("OpenIdentityPage_Click", obj)
    }
}
