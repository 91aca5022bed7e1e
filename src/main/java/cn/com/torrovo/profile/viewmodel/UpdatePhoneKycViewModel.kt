/*
 * Keeps the selected phone country for a phone-update screen and fetches a deposit and withdrawal
 * restriction message. A picked country is copied into signUpRequestBean and saved through
 * SpManager, and setDefaultAreaCode reads those saved values back, so a selection made earlier
 * becomes the default later. Both methods post the bean's country number to areaCodeLiveData, with
 * "44" as the fallback.
 */
package cn.com.torrovo.profile.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.StringUtils
import unnamed.UserSession
import unnamed.request
import java.util.HashMap

class UpdatePhoneKycViewModel : BaseViewModel() {

    /**
     * Must be assigned before the setters are called; while it is null their apply blocks are
     * skipped and only the "44" fallback is posted.
     */
    var signUpRequestBean: SignUpRequestBean? = null

    val areaCodeLiveData = MutableStateLiveData<String>()
    val getWithdrawRestrictionMsgSuccessLiveData = MutableStateLiveData<String>()

    fun setAreaCodeData(countryBean: SelectCountryNumberObjDetail) {
        signUpRequestBean?.apply {
            countryCode = countryBean.countryCode
            countryNum = countryBean.countryNum
            countryName = countryBean.countryName
        }
        //保存国家信息
        SpManager.apply {
            setCountryNum(StringUtils.nullToDefault(countryBean.countryNum))
            setCountryName(StringUtils.nullToDefault(countryBean.countryName))
            setCountryCode(StringUtils.nullToDefault(countryBean.countryCode))
        }
        // The number is read back from the bean rather than from countryBean, so a null bean
        // yields the fallback even when a country was picked.
        areaCodeLiveData.postValue(StringUtils.orDefault(signUpRequestBean?.countryNum, "44"))
    }

    //设置默认区号
    fun setDefaultAreaCode() {
        signUpRequestBean?.apply {
            countryCode = SpManager.getCountryCode()
            countryNum = SpManager.getCountryNum()
            countryName = SpManager.getCountryName()
        }
        areaCodeLiveData.postValue(StringUtils.orDefault(signUpRequestBean?.countryNum, "44"))
    }

    /**
     * 获取出入金限制信息
     */
    fun getWithdrawRestrictionMsgApi(type: Int) {
        // The body is a JSON object holding the user token and the type code, sent as
        // application/json.
        val map = HashMap<String, Any>()
        map["userToken"] = UserSession.getToken()
        map["type"] = type
        request({
            ApiClient.appApiService().getWithdrawRestrictionDetail(
                GsonUtil.toJson(map).toRequestBody("application/json".toMediaTypeOrNull())
            )
        }, {
            // On success the obj field is posted even if it is null; on failure only a toast is
            // shown and the LiveData keeps its old value.
            if (it.isSuccess()) {
                val msg = it.data()?.obj
                getWithdrawRestrictionMsgSuccessLiveData.postValue(msg)
            } else {
                ToastUtils.show(it.message())
            }
        })
    }
}
