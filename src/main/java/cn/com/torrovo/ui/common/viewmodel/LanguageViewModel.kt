/*
 * Holds the language screen's network calls and three LiveData streams that the activity observes.
 * getLanguageListApi posts the filtered list with the current language marked. setLanguage posts a
 * Locale, stores the display name and then runs the country lookup. That lookup always ends by
 * posting true. userSetItemSet saves the choice on the server and calls setLanguage only when that
 * save succeeds.
 */
package cn.com.torrovo.ui.common.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.SelectCountryCodeBean
import cn.com.torrovo.data.profile.LanguageBean
import java.util.Locale
import unnamed.ApiClient
import unnamed.LocaleHelper
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.nullToEmpty
import unnamed.requestNet

class LanguageViewModel : BaseViewModel() {

    // 懒加载语言列表的LiveData，用于在ViewModel和UI之间传递语言列表数据。
    val languageListLiveData: MutableStateLiveData<List<LanguageBean>> by lazy { MutableStateLiveData() }
    // LiveData，用于通知UI语言切换指令。
    val setLanguageLiveData: MutableStateLiveData<Locale> = MutableStateLiveData()
    // LiveData，用于通知UI区号选择结果。
    val selectCountryByPhoneCodeLiveData: MutableStateLiveData<Boolean> = MutableStateLiveData()

    /**
     * 通过网络API获取支持的语言列表。
     */
    fun getLanguageListApi() {
        requestNet(
            execute = { ApiClient.appApiService().getLanguageList() },
            success = { response ->
                if (!response.isSuccess()) {
                    // A failed response only shows a toast, so nothing is posted and the list
                    // stays unset.
                    ToastUtils.show(response.message())
                    return@requestNet
                } else {
                    // 过滤掉源语言名称为空的项
                    val languageList = response.data?.availableLanguages?.filter {
                        !it.sourceLanguageName.isNullOrBlank()
                    }
                    // 根据当前的语言标签标记选中项
                    languageList?.firstOrNull { it.languageCode == LocaleHelper.getLocaleTag() }?.isSelected = true
                    languageListLiveData.postValue(languageList)
                }
            }
        )
    }

    /**
     * 通过电话区号获取对应的国家信息。
     */
    private fun selectCountryByPhoneCodeApi() {
        val params = hashMapOf<String, Any?>().apply {
            // 从缓存中获取当前国家的数字代码
            this["code"] = SpManager.getCountryNum("44")
        }
        // A non-success response leaves the cached country untouched but still posts true, as the
        // error path does, so the activity's reopen step always runs.
        requestNet(
            execute = { ApiClient.appApiService().getCountryByPhoneCode(params) },
            success = { response ->
                if (response.isSuccess()) {
                    // 请求成功后，更新国家相关的SP缓存数据
                    setAreaData(response.data)
                }
                selectCountryByPhoneCodeLiveData.postValue(true)
            },
            error = {
                // 请求失败后，发送默认值以确保流程继续
                selectCountryByPhoneCodeLiveData.postValue(true)
            }
        )
    }

    /**
     * 更新本地缓存中的国家数据。
     * @param data 从API获取的国家数据Bean。
     */
    private fun setAreaData(data: SelectCountryCodeBean?) {
        // Null fields are cached as empty strings, while the session below receives the raw
        // nullable values and is updated only when logged in.
        SpManager.setCountryCode(nullToEmpty(data?.countryCode))
        SpManager.setCountryNum(nullToEmpty(data?.phoneNum))
        SpManager.setCountryName(nullToEmpty(data?.countryName))

        if (UserSession.isLogin()) {
            UserSession.setCountryCode(data?.countryCode)
            UserSession.setUserTel(data?.phoneNum)
        }
    }

    /**
     * 设置本地应用的语言。
     * @param languageData 包含语言代码等信息的LanguageBean。
     */
    fun setLanguage(languageData: LanguageBean) {
        // The code is split on underscores. For example, "zh_CN" gives Locale("zh", "CN") and "en"
        // gives Locale("en"). With more than two parts, only the first and last are used. A null
        // code falls back to LocaleHelper.getLocale().
        val localeStr = languageData.languageCode?.split("_")
        if (localeStr.isNullOrEmpty()) {
            // 如果语言代码为空，则使用默认语言
            setLanguageLiveData.postValue(LocaleHelper.getLocale())
        } else {
            // 根据语言代码创建Locale对象
            val locale = if (localeStr.size > 1) Locale(localeStr.first(), localeStr.last()) else Locale(localeStr.first())
            setLanguageLiveData.postValue(locale)
        }
        // 保存语言的显示名称到SP
        SpManager.setLanguageShowName(nullToEmpty(languageData.sourceLanguageName))
        // 发起API请求获取区号对应的国家信息
        selectCountryByPhoneCodeApi()
    }

    /**
     * 保存用户的语言设置到服务器。
     * @param languageData 需要设置的新语言信息。
     */
    fun userSetItemSet(languageData: LanguageBean) {
        // The server value is appLanguageName, not languageCode.
        val params = hashMapOf<String, Any>().apply {
            this["code"] = "us0001" // 设置项的代码
            this["value"] = nullToEmpty(languageData.appLanguageName) // 新语言的值
        }
        // Because isAutoDismissDialog is false, the loading dialog is hidden here only on failure.
        // On success, this method does not call hideLoading.
        requestNet(
            execute = { ApiClient.appApiService().saveUserSetting(params) },
            success = { response ->
                if (!response.isSuccess()) {
                    ToastUtils.show(response.message())
                    hideLoading()
                    return@requestNet
                } else {
                    // Success continues with the local switch, which also runs the country lookup.
                    setLanguage(languageData)
                }
            },
            showLoading = true,
            isAutoDismissDialog = false
        )
    }
}
