/*
 * Resolves the country dialling code for a phone-binding form, writing one result to
 * signUpRequestBean, SpManager, UserSession and the area-code LiveData together. initAreaCode is
 * the entry point: a number already saved in SpManager is reused; otherwise getAreaCodeApi matches
 * the device locale's country against the server's country list. A blank locale, a failed response
 * and any thrown exception fall back to setDefaultAreaCode. signUpRequestBean should be assigned
 * before initAreaCode, or only storage, session and LiveData receive the values.
 */
package cn.com.torrovo.profile.viewmodel

import androidx.lifecycle.LiveData
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.page.login.SignUpRequestBean
import unnamed.ApiClient
import unnamed.AppContext
import unnamed.LocaleUtil
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.StringUtils
import unnamed.UserSession

class BindPhoneKycViewModel : BaseViewModel() {

    /**
     * Set by the caller; every write below uses ?. so while this is null the bean updates are
     * skipped.
     */
    var signUpRequestBean: SignUpRequestBean? = null

    private val _areaCodeLiveData = MutableStateLiveData<String>()
    val areaCodeLiveData: LiveData<String> = _areaCodeLiveData


    private fun getAreaCodeApi() {
        runCatching {
            // The country comes from the device locale, e.g. "FR", and is compared with each
            // countryCode in the server list.
            val countryCode = LocaleUtil.getLocale(AppContext.get())?.country

            // runCatching is inline, so this return leaves getAreaCodeApi itself and no request is
            // sent.
            if (countryCode.isNullOrBlank()) {
                setDefaultAreaCode()
                return
            }

            RequestUtils.requestNet(
                this,
                { ApiClient.appApiService().getCountryNumberList() },
                { resp ->
                    if (!resp.isSuccess()) {
                        setDefaultAreaCode()
                    } else {
                        val list = resp.data() ?: arrayListOf()
                        // Groups are scanned in order; the first entry whose countryCode equals
                        // the locale's wins, and break stops the search.
                        for (item in list) {
                            val inner = item.list ?: arrayListOf()
                            val match = inner.firstOrNull { it.countryCode == countryCode }
                            if (match != null) {
                                setAreaCodeData(match)
                                break
                            }
                        }

                        // If no match wrote a country code into the bean, e.g. a locale country
                        // absent from the list, the UK default is applied.
                        val requestCountryCode = signUpRequestBean?.countryCode
                        if (requestCountryCode.isNullOrBlank()) {
                            setDefaultAreaCode()
                        }
                    }
                },
                { setDefaultAreaCode() }
            )
        }.onFailure {
            // Any failure while resolving the locale or starting the request falls back to the default
            setDefaultAreaCode()
        }
    }

    /**
     * Writes the UK defaults ("GB", "44", "United Kingdom") to the bean, SpManager and
     * UserSession, then posts the number.
     */
    private fun setDefaultAreaCode() {
        signUpRequestBean?.countryCode = "GB"
        signUpRequestBean?.countryNum = "44"
        signUpRequestBean?.countryName = "United Kingdom"
        SpManager.setCountryNum("44")
        SpManager.setCountryName("United Kingdom")
        SpManager.setCountryCode("GB")
        UserSession.setCountryCode("GB")
        UserSession.setCountryNum("44")
        _areaCodeLiveData.postValue(StringUtils.withDefault(signUpRequestBean?.countryNum, "44"))
    }

    /**
     * Prefers the number saved in SpManager; only a blank saved number triggers the network
     * lookup.
     */
    fun initAreaCode() {
        val countryCode = SpManager.getCountryCode("GB")
        val countryNumber = SpManager.getCountryNumber()
        // The argument is "United Kingdom" only when the saved number is "44", otherwise an empty
        // string.
        val countryName = SpManager.getCountryName(if (countryNumber == "44") "United Kingdom" else "")

        if (countryNumber.isBlank()) {
            getAreaCodeApi()
        } else {
            signUpRequestBean?.countryCode = countryCode
            signUpRequestBean?.countryNum = countryNumber
            signUpRequestBean?.countryName = countryName
            // Posts the bean's number, with the stored number given to withDefault as the
            // fallback.
            _areaCodeLiveData.postValue(StringUtils.withDefault(signUpRequestBean?.countryNum, countryNumber))
        }
    }

    /**
     * Public so a country picker can set the selection, and also used by the locale match; it
     * persists the country everywhere the default does, wrapping SpManager values in nonNull.
     */
    fun setAreaCodeData(countryBean: SelectCountryNumberObjDetail) {
        signUpRequestBean?.countryCode = countryBean.countryCode
        signUpRequestBean?.countryNum = countryBean.countryNum
        signUpRequestBean?.countryName = countryBean.countryName
        SpManager.setCountryNum(StringUtils.nonNull(countryBean.countryNum))
        SpManager.setCountryName(StringUtils.nonNull(countryBean.countryName))
        SpManager.setCountryCode(StringUtils.nonNull(countryBean.countryCode))
        UserSession.setCountryCode(countryBean.countryCode)
        UserSession.setCountryNum(countryBean.countryNum)
        // Here "44" is the fallback given to withDefault for the posted number.
        _areaCodeLiveData.postValue(StringUtils.withDefault(signUpRequestBean?.countryNum, "44"))
    }

}
