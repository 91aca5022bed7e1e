/*
 * Keeps the home screen's deposit flag and KYC level up to date and records analytics clicks.
 * bffUserFinancialProfileQueryApi is the combined request, giving both values in one response. On
 * a non-200 code or an error it falls back to recoveryRequest, which asks for the level and the
 * deposit status separately. Every path that updates isDeposited then calls refreshView.
 */
package cn.com.torrovo.trade.presenter

import io.reactivex.disposables.Disposable

import cn.com.torrovo.data.account.BffUserFinancialBean
import cn.com.torrovo.data.account.KycVerifyLevelDataBean
import cn.com.torrovo.data.init.CheckDepositStatusBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.BaseObserver
import unnamed.SensorsTracker
import unnamed.StHomepageContract
import unnamed.UserSession

open class StHomepagePresenter : StHomepageContract.Presenter() {

    var isUIVisible = false
    var isViewCreated = false
    var willToTabGroupName = ""

    /**
     * True unless the latest response reports isDepositMoney as "0", so a missing value also
     * counts as deposited.
     */
    var isDeposited = true

    /**
     * Fallback when the combined profile query fails. It fetches the same two facts through
     * separate calls.
     */
    private fun recoveryRequest() {
        userQueryUserLevel()
        fundCheckDepositStatusApi()
    }

    override fun bffUserFinancialProfileQueryApi() {
        mModel?.bffUserFinancialProfileQueryApi(GsonUtil.toJson(mapOf<String, Any>()).toRequestBody("application/json".toMediaTypeOrNull()), object : BaseObserver<BffUserFinancialBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: BffUserFinancialBean) {
                if (bean.code == "200") {
                    mView?.onKycLevel(bean.data?.userLevel)
                    // For example, "0" gives false, while "1" or null gives true.
                    isDeposited = "0" != bean.data?.userDepositStatus?.isDepositMoney
                    mView?.refreshView()
                }else{
                    recoveryRequest()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
                recoveryRequest()
            }
        })
    }

    override fun fundCheckDepositStatusApi() {
        // Logged-out users send nothing, so isDeposited keeps its previous value.
        if (UserSession.isLogin()) {
            val map = hashMapOf(
                "userToken" to UserSession.getToken(),
            )

            mModel?.fundCheckDepositStatusApi(GsonUtil.toJson(map).toRequestBody("application/json".toMediaTypeOrNull()), object : BaseObserver<CheckDepositStatusBean?>() {
                override fun onHandleSubscribe(d: Disposable) {
                    mRxManager?.add(d)
                }

                override fun onNext(bean: CheckDepositStatusBean?) {
                    // There is no code check here, so any delivered response, even a null bean,
                    // sets isDeposited to true unless it says "0".
                    isDeposited = "0" != bean?.data?.obj?.isDepositMoney
                    mView?.refreshView()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
        }
    }

    fun sensorUpgradeClick(buttonName: String) {
        val jsonObject = JSONObject()
        jsonObject.put("current_page_name", "Home Page")
        jsonObject.put("button_name", buttonName)
        SensorsTracker.track2("Upgrade_Click", jsonObject)
    }

    /**
     * Only the market id, rank and target URL carry values. The other module fields are sent as
     * empty strings.
     */
    fun sensorsTrack(mktId: String, mktPos: Int, targetUrl: String) {
        val jsonObject = JSONObject()
        jsonObject.put("belong_tab_name", "")
        jsonObject.put("module_id", "")
        jsonObject.put("module_name", "")
        jsonObject.put("module_rank", "")
        jsonObject.put("mkt_id", mktId)
        jsonObject.put("mkt_name", "")
        // Converts the zero-based position to a one-based rank, so position 0 is sent as 1.
        jsonObject.put("mkt_rank", mktPos + 1)
        jsonObject.put("target_url", targetUrl)
        SensorsTracker.track2("App_DiscoverPage_Click", jsonObject)
    }

    /**
     * Separate level query used by recoveryRequest. A non-200 code leaves the view unchanged.
     */
    override fun userQueryUserLevel() {
        val params = HashMap<String, Any>()
        mModel?.userQueryUserLevel(params, object : BaseObserver<KycVerifyLevelDataBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: KycVerifyLevelDataBean) {
                if (bean.code == "200") {
                    mView?.onKycLevel(bean.data)
                }
            }
        })
    }

}
