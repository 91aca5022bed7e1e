package cn.com.torrovo.page.login.viewmodel.activity

import androidx.lifecycle.LiveData

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.page.login.SignUpRequestBean

import unnamed.MutableStateLiveData
import unnamed.StorageConfig
import unnamed.orDefault
import unnamed.orEmpty

class SignUpAsicViewModel : BaseViewModel() {

    var signUpRequestBean: SignUpRequestBean? = null

    private val _areaCodeLiveData = MutableStateLiveData<String>()
    val areaCodeLiveData: LiveData<String>
        get() = _areaCodeLiveData

    fun setAreaCodeData(countryBean: SelectCountryNumberObjDetail) {
        signUpRequestBean?.countryCode = countryBean.countryCode
        signUpRequestBean?.countryNum = countryBean.countryNum
        signUpRequestBean?.countryName = countryBean.countryName

        SpManager.setCountryNum(orEmpty(countryBean.countryNum))
        SpManager.setCountryName(orEmpty(countryBean.countryName))
        SpManager.setCountryCode(orEmpty(countryBean.countryCode))

        _areaCodeLiveData.postValue(orDefault(signUpRequestBean?.countryNum, StorageConfig.countryNum))
    }

    fun setDefaultAreaCode() {
        signUpRequestBean?.countryCode = StorageConfig.countryCode
        signUpRequestBean?.countryNum = StorageConfig.countryNum
        signUpRequestBean?.countryName = StorageConfig.countryName
        SpManager.setCountryNum(StorageConfig.countryNum)
        SpManager.setCountryName(StorageConfig.countryName)
        SpManager.setCountryCode(StorageConfig.countryCode)
        _areaCodeLiveData.postValue(orDefault(signUpRequestBean?.countryNum, StorageConfig.countryNum))
    }
}
