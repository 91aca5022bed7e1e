/*
 * Runs the personal-info and Telegram binding actions for StView. Each action shows loading,
 * builds a form map that starts with the current session token, and calls the Model with an
 * anonymous ApiObserver that puts its subscription into mRxManager. The reply arrives as Any and
 * is cast to the bean the action expects. A resultCode other than "V00000" shows msgInfo as a
 * toast and stops, and any other code reaches the view's success callback. mView and mModel are
 * nullable, so with either one absent those calls are skipped without error.
 */
package cn.com.torrovo.signals.stsignal.presenter

import io.reactivex.disposables.Disposable

import android.text.TextUtils
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.account.PersonalInfoBean
import cn.com.torrovo.data.profile.TelegramGetBotBean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.ApiObserver
import unnamed.StringUtils
import unnamed.ToastUtil
import unnamed.UserSession
import java.io.File

import unnamed.ToastUtils
class StSignalInfoPresenter : StSignalContract.StSignalInfoPresenter(){

    override fun queryPersonalInfo() {
       mView?.showLoading()
        var map = HashMap<String, String>()
        // The token is read when the request is built, so it is always the session's current
        // token.
        map["token"] = UserSession.getToken()
        mModel?.queryPersonalInfo(map,object: ApiObserver<Any>(){
            override fun onNext(t: Any) {
                // The cast assumes the observer delivers a PersonalInfoBean; any other type throws
                // ClassCastException inside onNext.
                handleResult(t as PersonalInfoBean)
            }

            override fun onSubscribe(d: Disposable) {
                // Keeps the subscription in mRxManager alongside the presenter's other requests.
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                // Only this action also switches the view to its error state; the others just hide
                // loading.
                super.onError(e)
                mView?.let {
                    it.hideLoading()
                    it.showError()
                }
            }

            fun handleResult(tData: PersonalInfoBean) {
                mView?.hideLoading()

                // "V00000" is the only code treated as success; on any other code the view keeps
                // its old data and just shows msgInfo.
                if (tData.resultCode != "V00000") {
                    ToastUtils.show(tData.msgInfo)
                    return
                }
                // The CRM user id is stored before the view is updated; if data, obj or crmUserId
                // is null, an empty string is stored.
                SpManager.setCrmUserId(tData.data?.obj?.crmUserId ?: "")
                mView?.showPersonalInfo(tData)
            }
        })
    }

    override fun telegramBinding() {
        var map = HashMap<String, Any>()
        map["token"] = UserSession.getToken()
        // Login data from the Telegram authorization is read from SpManager; if none is stored,
        // the map holds only the token and the request is still sent.
        var getTelegramH5Res = SpManager.getTelegramAuthorizeData()
        getTelegramH5Res?.let {
            // Every field goes through StringUtils.toStr, so all values reach the map as strings.
            map["telegramId"] = StringUtils.toStr(it?.id)
            map["first_name"] =StringUtils.toStr(it?.first_name)
            map["last_name"] = StringUtils.toStr(it?.last_name)
            map["auth_date"] = StringUtils.toStr(it?.auth_date)
            map["hash"] = StringUtils.toStr(it?.hash)
            map["username"] = StringUtils.toStr(it?.username)
            map["photo_url"] = StringUtils.toStr(it?.photo_url)
        }
        // Loading is shown only after the map is built, just before the request starts.
        mView?.showLoading()
        mModel?.telegramBinding(map,object: ApiObserver<Any>(){
            override fun onNext(t: Any) {
                handleResult(t as BaseBean)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            fun handleResult(tData: BaseBean) {
                mView?.hideLoading()
                if ("V00000" != tData.resultCode) {
                    ToastUtils.show(tData.msgInfo)
                    return
                }
                // bindSuccess is reached only for a "V00000" reply.
                mView?.bindSuccess();
            }

        })
    }

    override fun telegramGetBotId() {
        mView?.showLoading()
        mModel?.telegramGetBotId(object: ApiObserver<Any>(){
            override fun onNext(t: Any) {
                handleResult(t as TelegramGetBotBean)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            fun handleResult(tData: TelegramGetBotBean) {
                mView?.hideLoading()
                if ("V00000" != tData.resultCode) {
                    ToastUtils.show(tData.msgInfo)
                    return
                }
                // tData.data goes to the view as it is, so the view must handle whatever the bean
                // holds, null included.
                mView?.showBotId(tData.data);
            }
        })
    }

    override fun telegramUnbinding() {
        var map = HashMap<String, Any>()
        map["token"] = UserSession.getToken()
        mView?.showLoading()
        mModel?.telegramUnbinding(map,object: ApiObserver<Any>(){
            override fun onNext(t: Any) {
                handleResult(t as BaseBean)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            fun handleResult(tData: BaseBean) {
                mView?.hideLoading()
                if ("V00000" != tData.resultCode) {
                    ToastUtils.show(tData.msgInfo)
                    return
                }
                mView?.unbindSuccess();
            }

        })
    }

    /**
     * Only fields that are non-empty are put into the map, so a null or "" argument leaves that
     * field out of the request.
     */
    override fun updatePersonalInfo(path:String?,userNick:String?,level:String?,country:String?,userAddr1:String?,
                                    userAddr2:String?,userAddr3:String?,userBirthday:String?,signContent:String?,countryId:String?,
                                    provinceId:String?,cityId:String?) {
        mView?.showLoading()

        var map = HashMap<String, Any>()
        map["token"] = UserSession.getToken()
        if (!TextUtils.isEmpty(userNick)){
            // TextUtils.isEmpty is true for null, so inside each of these checks the !! cannot
            // throw; the local val or var only shadows the parameter.
            var userNick = userNick!!
            map["userNick"] = userNick
        }
        if (!TextUtils.isEmpty(level)){
            var level = level!!
            // "Man" is sent as "1" and any other non-empty value as "2": "Woman" gives "2", and so
            // does "man" because equals is case-sensitive.
            if(level!!.equals("Man")){
                level = "1"
            }else{
                level = "2"
            }
            map["level"] = level
        }
        if (!TextUtils.isEmpty(country)){
            var country = country!!
            map["country"] = country
        }
        if (!TextUtils.isEmpty(userAddr1)){
            var userAddr1 = userAddr1!!
            map["userAddr1"] = userAddr1
        }
        if (!TextUtils.isEmpty(userAddr2)){
            var userAddr2 = userAddr2!!
            map["userAddr2"] = userAddr2
        }
        if (!TextUtils.isEmpty(userAddr3)){
            var userAddr3 = userAddr3!!
            map["userAddr3"] = userAddr3
        }
        // Unlike the other fields, signcontent is always sent: a null signContent becomes "", so
        // the key is never left out.
        map["signcontent"] = signContent ?:""
        if (!TextUtils.isEmpty(userBirthday)){
            var userBirthday = userBirthday!!
            map["userBirthday"] = userBirthday
        }
        if (!TextUtils.isEmpty(countryId)){
            val countryId = countryId!!
            map["countryId"] = countryId
        }
        if (!TextUtils.isEmpty(provinceId)){
            val provinceId = provinceId!!
            map["provinceId"] = provinceId
        }
        if (!TextUtils.isEmpty(cityId)){
            val cityId = cityId!!
            map["cityId"] = cityId
        }
        // A null or empty path chooses the plain form update; any other path goes through the
        // multipart upload below.
        if (TextUtils.isEmpty(path)){
            mView?.showLoading()
            mModel?.updatePersonalInfo(map,object: ApiObserver<Any>(){
                override fun onNext(t: Any) {
                    handleResult(t as PersonalInfoBean)
                }

                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }

                fun handleResult(tData: PersonalInfoBean) {
                    // The server message is toasted on success as well as failure, before the
                    // result code is checked.
                    ToastUtils.show(tData.msgInfo)
                    mView?.hideLoading()

                    if (tData.resultCode != "V00000") {
                        return
                    }
                    val obj = tData?.data?.obj
                    // Only a "V00000" reply reaches here; pic falls back to "" when missing, while
                    // userNick and signcontent may pass null.
                    mView?.updateSuccess(obj?.userNick, obj?.pic ?: "",obj?.signcontent);
                }
            })
            // Ends the method so the multipart branch never runs after the plain update.
            return
        }else{
            // OkHttp's asRequestBody reads the file only when the body is written, so a missing or
            // unreadable file fails when the request is sent, not here.
            val file = File(path!!)
            val requestFile = file.asRequestBody(
                "multipart/form-data".toMediaTypeOrNull()
            )
            // The picture goes in the form field "pic", with the file's own name as its filename.
            val part = MultipartBody.Part.createFormData("pic", file.getName(), requestFile)
            // Loading was already shown at the start of the method, so this branch does not show
            // it again.
            mModel?.updatePersonalInfo(part,map,object: ApiObserver<Any>(){
                override fun onNext(t: Any) {
                    handleResult(t as PersonalInfoBean)
                }

                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }

                fun handleResult(tData: PersonalInfoBean) {
                    ToastUtils.show(tData.msgInfo)
                    mView?.hideLoading()

                    if (tData.resultCode != "V00000") {
                        return
                    }
                    val obj = tData?.data?.obj
                    // Same success handling as the plain update, so the view gets the same
                    // callback whether or not a picture was sent.
                    mView?.updateSuccess(obj?.userNick, obj?.pic ?: "",obj?.signcontent);
                }
            })
        }
    }
}
