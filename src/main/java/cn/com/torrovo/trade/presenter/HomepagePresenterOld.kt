/*
 * Drives the old home page. It fetches the account-opening guide, the first-account audit status,
 * the MT4 account state, whether a virtual account exists and the KYC level through mModel, and
 * hands each result to mView. Every subscription goes into mRxManager. A response is acted on only
 * when its code is "200", and the guide and audit results are stored in fields before
 * refreshBoardState is called. imgCloseApi drops extra calls made within one second through the
 * clickAble flag.
 */
package cn.com.torrovo.trade.presenter

import io.reactivex.disposables.Disposable

import android.os.Handler
import android.os.Looper
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.DataOfIntBean
import cn.com.torrovo.data.account.AccountOpeningGuideBean
import cn.com.torrovo.data.account.AccountOpeningGuideObj
import cn.com.torrovo.data.account.CheckVirtualAccountBean
import cn.com.torrovo.data.account.KycVerifyLevelDataBean
import cn.com.torrovo.data.account.MT4AccountTypeBean
import cn.com.torrovo.data.enums.EnumLinkSkipState
import cn.com.torrovo.data.init.ImgAdvertInfoObj
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.BaseObserver
import unnamed.HomepageContractOld.Presenter
import unnamed.SensorsTracker
import unnamed.ToastUtils
import unnamed.UserSession
import org.greenrobot.eventbus.EventBus

class HomepagePresenterOld : Presenter() {

    /**
     * Set only by a successful accountOpeningGuide, just before refreshBoardState is called.
     */
    var accountGuideData: AccountOpeningGuideObj? = null

    /**
     * Cleared when a banner close request succeeds.
     */
    var bannerData: ImgAdvertInfoObj? = null

    /**
     * Stays empty until queryFirstAccountAuditStatus succeeds. A null data value is also stored as
     * the empty string.
     */
    var accountAuditStatus: String = "";

    var isDeposited = true

    /**
     * Stays false for one second after a close request, so repeated calls inside that window send
     * nothing.
     */
    private var clickAble: Boolean = true

    override fun accountOpeningGuide() {
        mModel?.accountOpeningGuide(object : BaseObserver<AccountOpeningGuideBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: AccountOpeningGuideBean) {
                if (bean.code == "200") {
                    accountGuideData = bean.data
                    mView?.refreshBoardState()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }
        })
    }

    override fun imgCloseApi(idList: String) {
        if (clickAble) {
            clickAble = false
            // Allow the next close request after one second
            Looper.myLooper()?.let { Handler(it).postDelayed({ clickAble = true }, 1000) }

            // Sends the ids to close, exactly as passed in idList, together with the current
            // session's user, account and token.
            val map = hashMapOf<String, Any>(
                "imgType" to 21,
                "eventIdList" to idList,
                "userId" to UserSession.getUserId(),
                "accountId" to UserSession.getAccountId(),
                "token" to UserSession.getToken()
            )

            mModel?.imgCloseApi(map, object : BaseObserver<DataObjStringBean>() {
                override fun onHandleSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onNext(bean: DataObjStringBean) {
                    // Either of the two success codes clears bannerData, and any other code leaves
                    // it set. No view refresh follows here.
                    if (bean?.resultCode == "V00000" || bean?.resultCode == "00000000") {
                        bannerData = null
                    }
                }
            })

        }
    }

    override fun queryFirstAccountAuditStatus() {
        mModel?.queryFirstAccountAuditStatus(object : BaseObserver<DataOfIntBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: DataOfIntBean) {
                if (bean.code == "200") {
                    // The numeric value is turned into text, so a value of 2 is stored as "2" and
                    // a missing one as "".
                    accountAuditStatus = (bean.data?.value ?: "").toString()
                    mView?.refreshBoardState()
                }
            }
        })
    }

    override fun queryMT4AccountState(skipState: EnumLinkSkipState) {
        // Both onNext and onError hide this dialog and post "html_dialog_net_finish", so anything
        // waiting on that event is released on success, on a non-200 code and on a network error.
        mView?.showNetDialog()
        val hashMap = HashMap<String, String>()
        hashMap["token"] = UserSession.getToken()
        // The token is the only field in the JSON body.
        val requestBody = GsonUtil.toJson(hashMap).toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.queryMT4AccountState(requestBody, object : BaseObserver<MT4AccountTypeBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: MT4AccountTypeBean) {
                mView?.hideNetDialog()
                //skip打开结束
                EventBus.getDefault().post("html_dialog_net_finish")
                // On a non-200 code the server's message is shown as a toast and
                // handleMt4AccountState is not called.
                if (bean.code != "200") {
                    ToastUtils.show(bean.msg)
                    return
                }

                mView?.handleMt4AccountState(skipState, bean.data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
                EventBus.getDefault().post("html_dialog_net_finish")
            }
        })
    }

    override fun queryVirtualAccount(silent: Boolean) {
        // In silent mode no dialog is shown, and the result only matters when no virtual account
        // exists.
        if (!silent)
            mView?.showNetDialog()
        mModel?.queryVirtualAccount(object : BaseObserver<CheckVirtualAccountBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: CheckVirtualAccountBean) {
                mView?.hideNetDialog()
                if (bean.code != "200") {
                    return
                }
                // The outcome depends on two inputs. Empty data with silent set shows the
                // new-account dialog. Empty data without silent calls goKycVerify(false).
                // Non-empty data without silent calls goKycVerify(true). Non-empty data with
                // silent set does nothing.
                if (bean.data.isNullOrEmpty()) {
                    if (silent)
                        mView?.showNewAccountReadyDialog()
                    else
                        mView?.goKycVerify(false)
                }
                else {
                    if (!silent)
                        mView?.goKycVerify(true)
                }
            }
        })
    }

    /**
     * Records an Upgrade_Click event tagged with the home page name and the pressed button.
     */
    fun sensorUpgradeClick(buttonName: String) {
        val jsonObject = JSONObject()
        jsonObject.put("current_page_name", "Home Page")
        jsonObject.put("button_name", buttonName)
        SensorsTracker.track2("Upgrade_Click", jsonObject)
    }

    override fun userQueryUserLevel() {
        // The level query is sent with an empty parameter map.
        val params = HashMap<String, Any>()
        mModel?.userQueryUserLevel(params, object : BaseObserver<KycVerifyLevelDataBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: KycVerifyLevelDataBean) {
                if (bean.code == "200") {
                    mView?.refreshKycVerifyView(bean.data)
                }
            }
        })
    }


}
