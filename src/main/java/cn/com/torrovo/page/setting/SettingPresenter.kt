/*
 * Drives the settings screen with three server requests: checking for an app update, syncing a
 * setting with the user token, and unbinding the user's phone. Each request's disposable is handed
 * to mRxManager in onSubscribe. For an update, checkVersion fills the update fields before calling
 * showNewVersionTip, so the view reads them from this presenter inside that call. Any result code
 * other than "00000000" is shown to the user as a toast with the server's message.
 */
package cn.com.torrovo.page.setting

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.init.AppVersionBean
import unnamed.ApiCallback
import unnamed.AppInfo
import io.reactivex.disposables.Disposable
import unnamed.SettingContract
import unnamed.ToastUtil
import unnamed.UserSession

import unnamed.ToastUtils
class SettingPresenter : SettingContract.Presenter() {

    /**
     * Set only when the update reply carries an obj whose id is 1; otherwise it keeps its previous
     * value.
     */
    var msgInfo: String? = null
    /**
     * Copied from the server's forceFlag, and 0 when the reply has no obj or no flag.
     */
    var updateFlag = 0
    var updateVersionName = ""
    var updateUrl = ""
    var updateContent = ""
    var superviseNum = ""


    override fun checkVersion() {
        val params = HashMap<String, Any>()
        params["versionName"] = AppInfo.getVersionName(context)
        params["apkType"] = "android"
        mModel?.checkVersion(params, object : ApiCallback<AppVersionBean>() {

            override fun onSubscribe(za: Disposable) {
                mRxManager.add(za)
            }

            override fun onSuccess(dataBean: AppVersionBean) {
                // A failed result code returns early, so the update fields keep their earlier
                // values and no tip is shown.
                if ("00000000" != dataBean.resultCode) {
                    ToastUtils.show(dataBean.msgInfo)
                    return
                }
                val obj = dataBean.data?.obj
                // id 1 carries only a message, no update details
                if (obj?.id == 1) {
                    msgInfo = dataBean.msgInfo
                    return
                }
                // When obj is null, the id check above is false, so all four fields fall back to 0
                // or empty and the tip is still shown.
                updateFlag = obj?.forceFlag ?: 0
                updateVersionName = obj?.versionName ?: ""
                updateUrl = obj?.dlPath ?: ""
                updateContent = obj?.introduction ?: ""
                mView?.showNewVersionTip()
            }

            override fun onError(e: Throwable) {
                // The base callback handles the error first; the loading indicator is hidden
                // afterwards.
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    override fun synLanguage() {
        val params = HashMap<String, Any>()
        // The token is the only parameter sent.
        params["userToken"] = UserSession.getToken()
        // No onError override here, so failures get only the base ApiCallback handling.
        mModel?.synSetting(params, object : ApiCallback<BaseBean>() {
            override fun onSuccess(dataBean: BaseBean) {
                if ("00000000" != dataBean.resultCode) {
                    ToastUtils.show(dataBean.msgInfo)
                }
                // Runs even after a failed result code, so superviseNum takes the server message
                // (or empty) in every success callback.
                superviseNum = dataBean.msgInfo ?: ""
            }

            override fun onSubscribe(za: Disposable) {
                mRxManager.add(za);
            }

        })
    }

    override fun unbindPhone() {
        // The loading indicator is hidden on both paths: in onSuccess before the result check, and
        // in onError.
        mView?.showLoading()
        val params = HashMap<String, Any>()
        params["userId"] = UserSession.getUserId()
        mModel?.unbindPhone(params, object : ApiCallback<BaseBean>() {
            override fun onSuccess(bean: BaseBean) {
                mView?.hideLoading()
                if ("00000000" != bean.resultCode) {
                    ToastUtils.show(bean.msgInfo)
                    return
                }
                mView?.unbindPhoneSuccess()
            }

            override fun onSubscribe(za: Disposable) {
                mRxManager.add(za);
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

        })
    }
}
