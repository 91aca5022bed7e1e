/*
 * Sends the settings requests through SettingModel and keeps their results in public fields that
 * SettingActivity reads when rows are clicked. Each observer adds its disposable to mRxManager. A
 * resultCode other than "00000000" is shown to the user as a toast of msgInfo. Success for the
 * version check shows the update badge, and success for the unbind calls onAccountUnbound on the
 * view.
 */
package cn.com.obmerel.page.setting

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.init.AppVersionBean
import cn.com.obmerel.data.init.AppVersionObj

import java.util.HashMap

import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.SettingContract
import unnamed.SettingView
import unnamed.TimeZoneUtils
import unnamed.ToastUtils
import unnamed.UserManager

class SettingPresenter : SettingContract.Presenter() {
    // msgInfo状态下的返回信息
    var msgInfo: String? = null
    // 强制更新标识
    var updateFlag = 0
    // 最新版本名称
    var updateVersionName = ""
    // 下载地址
    var updateUrl = ""
    // 更新信息
    var updateContent = ""
    // 语言同步接口中监管信息
    var superviseNum = ""

    /**
     * Sends the installed version name with apkType "android".
     */
    override fun checkVersion() {
        val param: HashMap<String, Any> = HashMap()
        param["versionName"] = (TimeZoneUtils.getVersionName(context))
        param["apkType"] = "android"

        mModel?.checkVersion(param, object : BaseObserver() {
            public override fun onSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            public override fun onNext(response: Any) {
                val dataBean: AppVersionBean = response as AppVersionBean
                if ("00000000" != dataBean.resultCode) {
                    ToastUtils.show(dataBean.msgInfo)
                } else {
                    // If data or obj is null, obj?.id == 1 is false and the else branch runs. For
                    // example, a null obj sets updateFlag to 0 and updateUrl to "", yet the badge
                    // is still shown.
                    val obj: AppVersionObj? = dataBean.data?.obj
                    if (obj?.id == 1) {
                        msgInfo = dataBean.msgInfo
                    } else {
                        updateFlag = obj?.forceFlag ?: 0
                        updateVersionName = obj?.versionName ?: ""
                        updateUrl = obj?.dlPath ?: ""
                        updateContent = obj?.introduction ?: ""
                        (mView as SettingView?)?.showUpdateBadge()
                    }
                }
            }

            // After the base error handling, the view's loading indicator is hidden.
            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as SettingView?)?.hideLoading()
            }
        })
    }

    override fun synLanguage() {
        val params: HashMap<String, Any> = HashMap()
        // A missing token is sent as an empty string.
        params["userToken"] = UserManager.getInstance().userInfo.token ?: ""
        mModel?.synSetting(params, object : BaseObserver() {
            override fun onNext(response: Any) {
                val dataBean: BaseBean = response as BaseBean
                if ("00000000" != dataBean.resultCode) {
                    ToastUtils.show(dataBean.msgInfo)
                }
                // superviseNum is overwritten even when resultCode signals failure, and a null
                // msgInfo becomes "". No onError override exists here, so a failed request leaves
                // the previous value in place.
                superviseNum = dataBean.msgInfo ?: ""
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }
        })
    }

    override fun unbindPhone() {
        (mView as SettingView?)?.showLoading()
        val param: HashMap<String, Any> = HashMap()
        // A missing userId is sent as "-1".
        param["userId"] = UserManager.getInstance().userInfo.userId ?: "-1"

        mModel?.unbindPhone(param, object : BaseObserver() {

            public override fun onNext(response: Any) {
                val bean: BaseBean = response as BaseBean;
                (mView as SettingView?)?.hideLoading()
                // Only a success code reaches onAccountUnbound. A failure shows the server's
                // message and the user stays logged in.
                if ("00000000" != bean.resultCode) {
                    ToastUtils.show(bean.msgInfo)
                } else {
                    (mView as SettingView?)?.onAccountUnbound()
                }
            }

            public override fun onSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            public override fun onError(e: Throwable) {
                super.onError(e)
                (mView as SettingView?)?.hideLoading()
            }
        })
    }


}
