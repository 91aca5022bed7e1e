/*
 * Handles the personal-info screen by building request maps from the stored user token and form
 * fields and passing them to the Model. Each request's BaseObserver registers its subscription
 * with mRxManager, casts the response to PersonalInfoBean and drives StSignalInfoView through
 * showLoading and hideLoading. A profile update picks the multipart or the text-only Model call
 * depending on whether a picture path was given. A successful unbind starts a fresh profile query.
 */
package cn.com.obmerel.signals.stSignal.presenter

import android.text.TextUtils
import cn.com.obmerel.data.account.PersonalInfoBean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.StSignalInfoView
import unnamed.ToastUtils
import unnamed.UserManager
import java.io.File

class StSignalInfoPresenter : StSignalContract.StSignalInfoPresenter() {


    /**
     * Success here is the result code "V00000"; any other code shows msgInfo in a toast and skips
     * showPersonalInfo.
     */
    override fun queryPersonalInfo() {
        (mView as StSignalInfoView?)?.showLoading()
        val map = hashMapOf<String,String>()
        val userInfo = UserManager.getInstance().userInfo
        // A missing token is sent as an empty string rather than being left out.
        map["token"] = userInfo.token?:""
        mModel?.let {

            (it as StSignalContract.Model).queryPersonalInfo(map,object : BaseObserver(){
                override fun onSubscribe(d: Disposable) {
                    // Registering with mRxManager keeps the subscription tracked by the presenter.
                    mRxManager.add(d)
                }

                override fun onNext(t: Any) {
                    handleResult(t as PersonalInfoBean)
                }

                private fun handleResult(dataBean: PersonalInfoBean) {
                    (mView as StSignalInfoView?)?.hideLoading()
                    if (dataBean.resultCode != "V00000")
                    {
                        ToastUtils.show(dataBean.msgInfo)
                        return
                    }
                    (mView as StSignalInfoView?)?.showPersonalInfo(dataBean)
                }

                // Both hideLoading and showError run only while a view is attached.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (mView != null) {
                        (mView as StSignalInfoView?)?.hideLoading()
                        (mView as StSignalInfoView?)?.showError()
                    }
                }
            })
        }
    }

    override fun unBindFacebook(userId: String, loginType: Int) {
        (mView as StSignalInfoView?)?.showLoading()
        mModel?.let {
            (it as StSignalContract.Model).unBindFacebook(userId, loginType,object : BaseObserver(){
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onNext(t: Any) {
                    handleResult(t as PersonalInfoBean)
                }

                private fun handleResult(baseBean: PersonalInfoBean) {
                    (mView as StSignalInfoView?)?.hideLoading()
                    // Unbinding checks "00000000", a different success code from the "V00000" used
                    // by the profile calls.
                    if (baseBean.resultCode == "00000000")
                    {
                        (mView as StSignalInfoView?)?.showUnbindSuccess()
                        // Reloading refreshes the shown profile and calls showLoading again, right
                        // after hideLoading.
                        queryPersonalInfo()

                    } else {
                        ToastUtils.show(baseBean.msgInfo)
                    }
                }

                // On failure only the spinner is hidden; no error view is shown.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    (mView as StSignalInfoView?)?.hideLoading()
                }
            })
        }
    }

    override fun updatePersonalInfo(path:String?,userNick: String?, sex: String?, country:String?,userAddr1:String?,userAddr2:String?,userAddr3:String?,userBirthday:String?,signContent:String?,countryId:String?,provinceId:String?,cityId:String?) {
        (mView as StSignalInfoView?)?.showLoading()
        val userInfo = UserManager.getInstance().userInfo
        val requestMap = hashMapOf<String, Any>()
        // The token goes in unconditionally, unlike the optional fields below.
        requestMap["token"] = userInfo.token
        // Each optional field is added only when it is neither null nor empty, so blank form
        // inputs are left out of the request.
        if (!TextUtils.isEmpty(userNick)) {
            requestMap["userNick"] = userNick!!
        }
        if (!TextUtils.isEmpty(sex)) {
            // The comparison is exact and case-sensitive: "Man" sends level "1", and any other
            // non-empty value, such as "Woman" or "man", sends "2".
            requestMap["level"] = if ("Man" == sex) "1" else "2"
        }
        if (!TextUtils.isEmpty(country)) {
            requestMap["country"] = country!!
        }
        if (!TextUtils.isEmpty(userAddr1)) {
            requestMap["userAddr1"] = userAddr1!!
        }
        if (!TextUtils.isEmpty(userAddr2)) {
            requestMap["userAddr2"] = userAddr2!!
        }
        if (!TextUtils.isEmpty(userAddr3)) {
            requestMap["userAddr3"] = userAddr3!!
        }
        // signcontent is always present, as an empty string when null, so the request never lacks
        // that key.
        requestMap["signcontent"] = signContent ?:""
        if (!TextUtils.isEmpty(userBirthday)) {
            requestMap["userBirthday"] = userBirthday!!
        }
        if (!TextUtils.isEmpty(countryId)) {
            requestMap["countryId"] = countryId!!
        }
        if (!TextUtils.isEmpty(provinceId)) {
            requestMap["provinceId"] = provinceId!!
        }
        if (!TextUtils.isEmpty(cityId)) {
            requestMap["cityId"] = cityId!!
        }

        // With no picture path the text-only overload is used, and otherwise the multipart one.
        if (TextUtils.isEmpty(path)) {
            (mView as StSignalInfoView?)?.showLoading()
            mModel?.let {
                (it as StSignalContract.Model).updatePersonalInfo(requestMap,
                    object : BaseObserver() {
                        override fun onSubscribe(d: Disposable) {
                            mRxManager.add(d)
                        }

                        override fun onNext(t: Any) {
                            handleResult(t as PersonalInfoBean)
                        }

                        private fun handleResult(baseBean: PersonalInfoBean) {

                            // The toast shows the server's msgInfo before the code check, for both
                            // success and failure.
                            ToastUtils.show(baseBean.msgInfo)
                            (mView as StSignalInfoView?)?.hideLoading()

                            if(baseBean.resultCode != "V00000") return

                            // pic falls back to "" when absent, while userNick and signcontent may
                            // reach the view as null.
                            val obj = baseBean.data?.obj
                            (mView as StSignalInfoView?)?.updateUserInfo(obj?.userNick, obj?.pic?:"", obj?.signcontent)

                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            (mView as StSignalInfoView?)?.hideLoading()
                        }
                    })
            }
        } else {

            // A local picture path was given, so upload it as a multipart "pic" part
            val file = File(path!!)
            // The file is streamed from disk when the request is written, so it must still exist
            // at send time.
            val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // The part is named "pic" and keeps the local file name.
            val part = MultipartBody.Part.createFormData("pic", file.name, requestBody)

            mModel?.let {
                (it as StSignalContract.Model).updatePersonalInfo(part, requestMap,
                    object : BaseObserver() {
                        override fun onSubscribe(d: Disposable) {
                            mRxManager.add(d)
                        }

                        override fun onNext(t: Any) {
                            handleResult(t as PersonalInfoBean)
                        }

                        private fun handleResult(baseBean: PersonalInfoBean) {

                            // As in the text-only branch, msgInfo is toasted whatever the result
                            // code.
                            ToastUtils.show(baseBean.msgInfo)

                            (mView as StSignalInfoView?)?.hideLoading()
                            if(baseBean.resultCode != "V00000") return

                            val obj = baseBean.data?.obj
                            (mView as StSignalInfoView?)?.updateUserInfo(obj?.userNick, obj?.pic?:"", obj?.signcontent)
                        }

                        // Upload failure only hides the spinner, matching the text-only branch.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            (mView as StSignalInfoView?)?.hideLoading()

                        }

                    })
            }

        }
    }
}
