/*
 * Drives the trades screen's account requests: the MT4 account state check, the image close report
 * and the account opening guide. Each request hands its subscription to mRxManager and reports
 * back through mView. bannerData and accountGuideData keep the latest server results for the view
 * to read. queryMT4AccountState passes the caller's state through unchanged to handleAccountState,
 * so the view decides what that state means.
 */
package cn.com.torrovo.trade.presenter

import android.os.Handler
import android.os.Looper
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.account.AccountOpeningGuideBean
import cn.com.torrovo.data.account.AccountOpeningGuideObj
import cn.com.torrovo.data.account.MT4AccountTypeBean
import cn.com.torrovo.data.enums.EnumLinkSkipState
import cn.com.torrovo.data.init.ImgAdvertInfoObj
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import unnamed.ToastUtil
import unnamed.TradesContract
import unnamed.UserSession

import unnamed.ToastUtils
class TradesPresenter : TradesContract.Presenter() {

    var bannerData: ImgAdvertInfoObj? = null
    var accountGuideData: AccountOpeningGuideObj? = null
    var isDeposited = true
    /**
     * Cleared when a close request starts and reset after 1000 ms by a Handler on the calling
     * thread's Looper.
     */
    private var clickAble = true//发送banner关闭事件

    override fun queryMT4AccountState(state: EnumLinkSkipState) {
        mView?.showLoadingDialog()
        val map = HashMap<String, String>()
        map["token"] = UserSession.getToken()
        mModel?.queryMT4AccountState(map, object : ApiObserver<MT4AccountTypeBean>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoadingDialog()
                //html dialog 界面网络请求结束
                EventBus.getDefault().post("html_dialog_net_finish")
            }

            override fun onSubscribed(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onHandleSuccess(t: MT4AccountTypeBean) {
                // The finish event is posted on both success and error, before the result code is
                // checked, so it fires whatever the outcome.
                mView?.hideLoadingDialog()
                //html dialog 界面网络请求结束
                EventBus.getDefault().post("html_dialog_net_finish")
                if (t.resultCode != "V00000") {
                    ToastUtils.show(t.msgInfo)
                    return
                }
                val obj = t.data
                mView?.handleAccountState(state, obj)
            }

        })
    }

    override fun mainEventImgClose(idList: String) {
        if (!clickAble) {
            return
        }
        clickAble = false
        val curLooper = Looper.myLooper()
        // If this thread has no Looper, no reset is posted and clickAble stays false, so later
        // close taps on this presenter return early.
        if (null != curLooper) {
            Handler(curLooper).postDelayed({
                clickAble = true
            }, 1000)
        }
        val map = hashMapOf<String, Any>(
            "imgType" to 21,
            "eventIdList" to idList,
            "userId" to UserSession.getUserId(),
            "accountId" to UserSession.getAccountId(),
            "token" to UserSession.getToken()
        )
        mModel?.mainEventImgClose(map, object : ApiObserver<DataObjStringBean?>() {
            override fun onSubscribed(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onHandleSuccess(t: DataObjStringBean?) {
                // Accepts V00000 or 00000000; any other code keeps bannerData.
                if (t?.resultCode != "V00000" && t?.resultCode != "00000000") {
                    return
                }
                bannerData = null
            }
        })
    }

    override fun accountOpeningGuide() {
        val map = HashMap<String, Any>()
        map["token"] = UserSession.getToken()
        mModel?.accountOpeningGuide(map, object : ApiObserver<AccountOpeningGuideBean>() {
            override fun onSubscribed(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onHandleSuccess(t: AccountOpeningGuideBean) {
                // Any other result code leaves accountGuideData and the view unchanged, and no
                // message is shown.
                if (t.resultCode != "V00000") {
                    return
                }
                accountGuideData = t.data
                mView?.showAccountGuide()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoadingDialog()
            }
        })
    }

}
