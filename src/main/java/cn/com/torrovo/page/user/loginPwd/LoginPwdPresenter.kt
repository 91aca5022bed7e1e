/*
 * Fills the login screen from stored account data. getLocalTel reads the saved mobile and country
 * settings from SpManager. If no country number is stored, it fetches area codes from the server.
 * Otherwise it copies the stored country into areaCodeData and pushes the mobile and area code to
 * the view model.
 */
package cn.com.torrovo.page.user.loginPwd

import android.text.TextUtils
import cn.com.torrovo.common.storage.SpManager
import unnamed.StorageConfig

class LoginPwdPresenter : LoginPwdPresenterMain() {
    override fun getLocalTel() {
        var loginMobile: String? = SpManager.getLoginMobile()
        val storageConfig = StorageConfig.INSTANCE
        // Falls back to the configured default country code when none is stored.
        val countryCode = SpManager.getCountryCode(storageConfig.defaultCountryCode)
        val countryNum = SpManager.getCountryNum()
        // The default name only applies when the stored country is the default one
        val countryName = SpManager.getCountryName(
            if (countryNum == storageConfig.defaultCountryNum && countryCode == storageConfig.defaultCountryCode) storageConfig.defaultCountryName else ""
        )

        // When the stored number is null or empty, the saved mobile is not shown on this path.
        if (TextUtils.isEmpty(countryNum)) {
            this.getAreaCodeApi()
        } else {
            this.areaCodeData.countryCode = countryCode
            this.areaCodeData.countryNum = countryNum
            this.areaCodeData.countryName = countryName
            // The safe calls skip both updates when no view model is attached.
            this.viewModel?.setMobile(loginMobile)
            this.viewModel?.setAreaCode(countryNum)
        }
    }
}
