/*
 * Holds the observable display state for a password-login screen: mobile number, area code, hint
 * text and its colour, next-step label, and a flag for hiding the bottom view. Each setter passes
 * its argument, null included, straight to postValue on the matching holder. hideBottomView only
 * ever posts true, so nothing here resets the flag.
 */
package cn.com.torrovo.page.user.login.model

import androidx.annotation.ColorInt

import cn.com.torrovo.common.mvvm.base.BaseViewModel

import unnamed.MutableStateLiveData

class LoginPwdVM: BaseViewModel() {

    val mobileLiveData = MutableStateLiveData<String>()
    val areaCodeLiveData = MutableStateLiveData<String>()
    val hintStrLiveData = MutableStateLiveData<String>()
    val hintStrColorLiveData = MutableStateLiveData<Int>()
    val nextStrLiveData = MutableStateLiveData<String>()
    val hideBottomViewLiveData = MutableStateLiveData<Boolean>()

    fun hideBottomView() {
        hideBottomViewLiveData.postValue(true)
    }

    fun setAreaCode(areaNum: String?) {
        areaCodeLiveData.postValue(areaNum)
    }

    fun setHintStr(hintStr: String?) {
        hintStrLiveData.postValue(hintStr)
    }

    fun setHintStrColor(@ColorInt hintStrColor: Int?) {
        hintStrColorLiveData.postValue(hintStrColor)
    }

    fun setMobile(mobile: String?) {
        mobileLiveData.postValue(mobile)
    }

    fun setNextStr(nextStr: String?) {
        nextStrLiveData.postValue(nextStr)
    }

}
