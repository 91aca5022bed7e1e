/*
 * Loads the funds summary and runs the checks that gate a withdrawal before opening the withdrawal
 * web page. needUploadAddressProof is the entry point. Depending on a stored preference, it either
 * asks the server whether proof of address is needed or goes straight to the ID and
 * proof-of-address check. Both checks lead to isH5Withdraw when their flag is "0", and to an
 * address or verification screen for other recognised flags. isH5Withdraw fetches a page URL,
 * appends session parameters and opens it in HtmlActivity. Every request registers its
 * subscription with mRxManager and clears loading on error after the base observer's handling.
 */
package cn.com.torrovo.profile.activity.manageFunds

import io.reactivex.disposables.Disposable

import android.os.Bundle
import android.text.TextUtils
import org.json.JSONObject
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.depositcoupon.ManageFundsBean
import cn.com.torrovo.data.depositcoupon.NeedH5WithdrawBean
import cn.com.torrovo.data.depositcoupon.NeedH5WithdrawObj
import cn.com.torrovo.data.depositcoupon.NeedUploadAddressProofBean
import cn.com.torrovo.data.depositcoupon.NeedUploadIdProofData
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.user.openAccountFifth.OpenFifthAddressSelectActivity
import cn.com.torrovo.page.user.sumsub.SumSubJumpHelper
import unnamed.SensorsTracker
import unnamed.ResultObserver
import unnamed.UserSession
import unnamed.ToastUtil

import unnamed.ToastUtils
class FundsPresenter : FundsContract.Presenter() {

    /**
     * isShowDialog only controls whether the loading indicator is shown; dismissLoading is still
     * called on every reply and every error.
     */
    override fun queryManageFunds(userToken: String?, accountId: String?, isDemo: String?, isShowDialog: Boolean) {
        if(isShowDialog){
            mView?.showLoading()
        }
        val map = HashMap<String, Any?>()
        map["userToken"] = userToken
        map["accountId"] = accountId
        // The values are passed as given, including nulls, since this map allows null values.
        map["isDemo"] = isDemo
        mModel?.queryManageFunds(map, object : ResultObserver<ManageFundsBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(t: ManageFundsBean) {
                onManageFundsResult(t)
            }

            private fun onManageFundsResult(t: ManageFundsBean) {
                mView?.dismissLoading()
                if (t.resultCode == "00000000") {
                    // The view is updated only when the result code is "00000000" and both data
                    // and its obj are present. A successful reply without obj updates nothing and
                    // shows no message.
                    if (mView != null && t.data != null && t.data?.obj != null) {
                        mView?.showManageFunds(t.data?.obj ?: null)
                    }
                } else {
                    ToastUtils.show(t.msgInfo)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mView?.dismissLoading()
            }
        })

    }

    override fun needUploadAddressProof() {
        mView?.showLoading()
        // Unless the preference read here equals "1", the address-proof request is skipped and the
        // ID and proof-of-address check runs instead. The loading state shown above stays on until
        // that check replies.
        if ("1" != SpManager.getString("")) {
            addressproofWithrawNeedUploadIdPoaProof()
            return
        }
        val map = HashMap<String, Any?>()
        map["token"] = UserSession.getToken()
        mModel?.needUploadAddressProof(map, object : ResultObserver<NeedUploadAddressProofBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(t: NeedUploadAddressProofBean) {
                onNeedUploadAddressProofResult(t)
            }

            private fun onNeedUploadAddressProofResult(t: NeedUploadAddressProofBean) {
                // This check treats "V00000" as success, unlike the "00000000" code used by the
                // funds and page-URL requests.
                if ("V00000" == t.resultCode) {
                    // A missing data, obj or flag collapses to an empty string. That value falls
                    // into the final branch, which shows the message in obj.
                    val needUploadAddressProof: String = (if (t.data != null && t.data?.obj != null && t.data?.obj?.needUploadAddressProof != null) {
                        t.data?.obj?.needUploadAddressProof
                    } else {
                        ""
                    }) ?: ""
                    if (TextUtils.equals("0", needUploadAddressProof)) {
                        // Loading is not dismissed here; isH5Withdraw shows it again and clears it
                        // when its own reply arrives.
                        isH5Withdraw()
                    } else if (TextUtils.equals("3", needUploadAddressProof) || TextUtils.equals("1", needUploadAddressProof)) {
                        val bundle = Bundle()
                        // Flags "3" and "1" open the address selection screen with is_from set to
                        // 1, then clear loading.
                        bundle.putInt("is_from", 1)
                        openActivity(
                            OpenFifthAddressSelectActivity::class.java,
                            bundle
                        )
                        mView?.dismissLoading()
                    } else if (TextUtils.equals("2", needUploadAddressProof)) {
                        mView?.dismissLoading()
                        ToastUtils.show(t.data?.obj?.msg)
                    } else {
                        mView?.dismissLoading()
                        ToastUtils.show(t.data?.obj?.msg)
                    }
                } else {
                    mView?.dismissLoading()
                    ToastUtils.show(t.msgInfo)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mView?.dismissLoading()
            }
        })
    }

    override fun isH5Withdraw() {
        mView?.showLoading()
        val map = HashMap<String, Any?>()
        map["userToken"] = UserSession.getToken()
        mModel?.isH5Withdraw(map, object : ResultObserver<NeedH5WithdrawBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(t: NeedH5WithdrawBean) {
                onH5WithdrawResult(t)
            }

            private fun onH5WithdrawResult(t: NeedH5WithdrawBean) {
                // Loading is cleared before the result is checked, so the page opens with no
                // indicator, and a failure only toasts msgInfo.
                mView?.dismissLoading()
                if ("00000000" == t.resultCode) {
                    val obj: NeedH5WithdrawObj? = t.data?.obj
                    val bundle = Bundle()
                    var url: String = obj?.h5Url ?: ""
                    // A "?" is added when missing, and each parameter is then appended with a
                    // leading "&", so "w/page" becomes "w/page?&userToken=...".
                    url += (if (url.contains("?")) "" else "?")
                    val accountId = UserSession.getAccountId()
                    val currency = UserSession.getCurrencyType()
                    val isSocialTradingType = if (UserSession.isDemo()) "1" else "0"
                    // userToken, mt4AccountId, currency and type are each added only when the URL
                    // does not already contain that name followed by "=", so values already placed
                    // there by the server are kept.
                    if (!url.contains("userToken=")) {
                        url += ("&userToken=" + UserSession.getToken())
                    }
                    if (!url.contains("mt4AccountId=")) {
                        url += ("&mt4AccountId=" + accountId)
                    }
                    if (!url.contains("currency=")) {
                        url += ("&currency=" + currency)
                    }
                    if (!url.contains("type=")) {
                        url += ("&type=" + SpManager.getString(""))
                    }
                    // socialtradingtype is always appended, as "1" for a demo session and "0"
                    // otherwise, even if the URL already carries it.
                    url += ("&socialtradingtype=$isSocialTradingType")
                    bundle.putString(
                        "url",
                        url
                    )
                    bundle.putString(
                        "title",
                        mView?.context?.getString(R.string.withdraw)
                    )
                    // The page opens with tradeType 3 and isNoTitleCanBack true, and its title
                    // comes from the withdraw string resource when the view has a context.
                    bundle.putInt(
                        "tradeType",
                        3
                    )
                    bundle.putBoolean(
                        "isNoTitleCanBack",
                        true
                    )
                    openActivity(
                        HtmlActivity::class.java,
                        bundle
                    )
                } else {
                    ToastUtils.show(t.msgInfo)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mView?.dismissLoading()
            }
        })
    }

    override fun addressproofWithrawNeedUploadIdPoaProof() {
        val map = HashMap<String, Any?>()
        map["token"] = UserSession.getToken()
        mModel?.addressproofWithrawNeedUploadIdPoaProof(map, object : ResultObserver<NeedUploadIdProofData>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(t: NeedUploadIdProofData) {
                onUploadIdProofResult(t)
            }

            private fun onUploadIdProofResult(t: NeedUploadIdProofData?) {
                // Loading is cleared first, so the "0" branch relies on isH5Withdraw to show it
                // again for its own request.
                mView?.dismissLoading()
                if ("V00000" == t?.resultCode) {
                    val needUploadIdPoaProof = t.data?.obj?.needUploadIdPoaProof
                    if ("0" == needUploadIdPoaProof) {
                        isH5Withdraw()
                    } else if ("1" == needUploadIdPoaProof || "3" == needUploadIdPoaProof) {
                        val sumSubJumpHelper = SumSubJumpHelper
                        sumSubJumpHelper.jumpToNextLevel(mView?.context, "2")
                        val map = HashMap<String, Any?>()
                        map["Position"] = "Withdraw_button"
                        SensorsTracker.track("register_live_lvl2_button_click", JSONObject(map))
                    } else if ("4" == needUploadIdPoaProof || "6" == needUploadIdPoaProof) {
                        val sumSubJumpHelper = SumSubJumpHelper
                        sumSubJumpHelper.jumpToNextLevel(mView?.context, "3")
                        val map = HashMap<String, Any?>()
                        map["Position"] = "Withdraw_button"
                        SensorsTracker.track("register_live_lvl3_button_click", JSONObject(map))
                    } else {
                        // Any other flag, including a missing one, shows the message carried in
                        // obj.
                        ToastUtils.show(t.data?.obj?.msg)
                    }
                } else {
                    // For a code other than "V00000", or a null reply, this handler shows the
                    // reply's msg field rather than msgInfo as the other handlers do.
                    ToastUtils.show(t?.msg)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mView?.dismissLoading()
            }
        })
    }
}
