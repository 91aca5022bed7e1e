/*
 * Presenter that sends trade-screen requests through mModel and passes the results to mView. Each
 * request builds its parameters from the current user session. Each one registers its subscription
 * with mRxManager in onSubscribe, then casts the response to the expected bean before checking
 * resultCode. Accepted results are either stored in accountGuideData or bannerData or handed to
 * the view. The banner-close call is rate-limited through clickAble.
 */
package cn.com.obmerel.trade.presenter

import android.os.Handler
import android.os.Looper

import cn.com.obmerel.data.DataObjStringBean
import cn.com.obmerel.data.account.AccountOpeningGuideBean
import cn.com.obmerel.data.account.AccountOpeningGuideObj
import cn.com.obmerel.data.account.MT4AccountTypeBean
import cn.com.obmerel.data.enums.EnumLinkSkipState
import cn.com.obmerel.data.init.ImgAdvertInfoObj
import cn.com.obmerel.data.init.MaintenanceBean

import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.EventBus
import unnamed.StringUtils
import unnamed.TradesContract
import unnamed.ToastUtils
import unnamed.UserManager

class TradesPresenter : TradesContract.Presenter() {

    /**
     * Set only when accountOpeningGuide gets code V00000, and may then become null if data.obj is
     * null; on any other code it keeps its previous value.
     */
    var accountGuideData : AccountOpeningGuideObj? = null

    /**
     * Gate for mainEventImgClose; false while a close request is inside its one-second window, so
     * extra clicks send nothing.
     */
    private var clickAble = true

    var isDeposited = true

    override fun accountOpeningGuide() {
        val hashMap = HashMap<String, Any>()
        // A missing token is sent as an empty string, so the key is always present in the request.
        hashMap["token"] = UserManager.getInstance().getUserInfo().getToken() ?: ""
        mModel?.accountOpeningGuide(hashMap, object : BaseObserver() {
            override fun onNext(value: Any) {
                val dataBean = value as AccountOpeningGuideBean
                // Any other code returns early, leaving accountGuideData and the view untouched.
                if (dataBean.resultCode != "V00000") {
                    return
                }
                accountGuideData = dataBean.data?.obj
                mView?.showAccountGuide()
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Loading is hidden on error only; the success path above does not touch it.
                mView?.hideLoading()
            }
        })
    }

    override fun checkMaintenanceV2() {
        mModel?.checkMaintenanceV2(15, object : BaseObserver() {
            override fun onNext(value: Any?) {
                val beans = value as MaintenanceBean?
                if(null != beans && "00000000" == beans.resultCode){
                    if(null != beans.data?.obj){
                        mView?.showMaintenance(beans.data?.obj)
                    }
                }
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager?.add(sy)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    /**
     * Cleared by mainEventImgClose once the close request is accepted.
     */
    var bannerData: ImgAdvertInfoObj? = null

    override fun mainEventImgClose(idList: String) {
        if (clickAble) {
            clickAble = false
            // Re-enable closing after one second to debounce repeated clicks
            Looper.myLooper()?.let {
                Handler(it).postDelayed({ clickAble = true }, 1000)
            }
            val parameters = hashMapOf(
                "imgType" to 21,
                "eventIdList" to idList,
                "userId" to StringUtils.ifNull(UserManager.getInstance().getUserInfo().getUserId()),
                "accountId" to StringUtils.ifNull(UserManager.getInstance().getUserInfo().getAccountId()),
                "token" to StringUtils.ifNull(UserManager.getInstance().getUserInfo().getToken())
            )
            mModel?.mainEventImgClose(parameters, object : BaseObserver(){
                override fun onNext(value: Any?) {
                    val dataBean = value as DataObjStringBean?
                    if (dataBean?.resultCode != "V00000" && dataBean?.resultCode != "00000000") {
                        return
                    }
                    bannerData = null
                }

                override fun onSubscribe(sy: Disposable) {
                    mRxManager.add(sy)
                }
            })
        }
    }

    override fun queryMT4AccountState(state: EnumLinkSkipState) {
        // Hidden again on both the success and error paths below.
        mView?.showLoading()
        val params = HashMap<String, String>()
        params["token"] = UserManager.getInstance().getUserInfo().getToken() ?: ""
        mModel?.queryMT4AccountState(params, object : BaseObserver() {
            override fun onNext(value: Any) {
                val typeBean = value as MT4AccountTypeBean
                mView?.hideLoading()
                // Posted before the code check, so listeners are told the call finished whether it
                // passed or failed; onError posts the same string.
                EventBus.getDefault().post("html_dialog_net_finish")
                if (typeBean.resultCode != "V00000") {
                    // On a failing code the server's msgInfo is toasted and the view receives no
                    // state.
                    ToastUtils.show(typeBean.msgInfo)
                    return
                }
                // The caller's state is handed back unchanged together with the account data.
                mView?.showMT4AccountState(state, typeBean.data?.obj)
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
                EventBus.getDefault().post("html_dialog_net_finish")
            }
        })
    }
}
