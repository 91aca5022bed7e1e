/*
 * Keeps the chosen country on the shared signUpRequestBean and in SpManager, and publishes its
 * dial number through areaCodeLiveData for the screen to show.
 */
package cn.com.torrovo.page.login.viewmodel.activity

import androidx.lifecycle.LiveData

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.page.login.SignUpRequestBean

import unnamed.MutableStateLiveData
import unnamed.CountryConfig
import unnamed.orDefault
import unnamed.orEmpty

class SignUpAsicViewModel : BaseViewModel() {

    var signUpRequestBean: SignUpRequestBean? = null

    private val _areaCodeLiveData = MutableStateLiveData<String>()
    val areaCodeLiveData: LiveData<String>
        get() = _areaCodeLiveData

    /**
     * When signUpRequestBean is null, only SpManager is updated, and the posted value falls back
     * to the default country's number.
     */
    fun setAreaCodeData(countryBean: SelectCountryNumberObjDetail) {
        signUpRequestBean?.countryCode = countryBean.countryCode
        signUpRequestBean?.countryNum = countryBean.countryNum
        signUpRequestBean?.countryName = countryBean.countryName

        SpManager.setCountryNum(orEmpty(countryBean.countryNum))
        SpManager.setCountryName(orEmpty(countryBean.countryName))
        SpManager.setCountryCode(orEmpty(countryBean.countryCode))

        _areaCodeLiveData.postValue(orDefault(signUpRequestBean?.countryNum, CountryConfig.defaultCountry.countryNum))
    }

    /**
     * Resets the bean and stored country to CountryConfig's default, so the posted number is
     * always the default's.
     */
    fun setDefaultAreaCode() {
        signUpRequestBean?.countryCode = CountryConfig.defaultCountry.countryCode
        signUpRequestBean?.countryNum = CountryConfig.defaultCountry.countryNum
        signUpRequestBean?.countryName = CountryConfig.defaultCountry.countryName
        SpManager.setCountryNum(CountryConfig.defaultCountry.countryNum)
        SpManager.setCountryName(CountryConfig.defaultCountry.countryName)
        SpManager.setCountryCode(CountryConfig.defaultCountry.countryCode)
        _areaCodeLiveData.postValue(orDefault(signUpRequestBean?.countryNum, CountryConfig.defaultCountry.countryNum))
    }
}
