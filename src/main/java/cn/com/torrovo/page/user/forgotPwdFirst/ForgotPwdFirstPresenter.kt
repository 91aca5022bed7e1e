/*
 * Seeds the presenter's area from stored country values, falling back to
 * CountryConfig.defaultCountry rather than the parent's fixed values. The default country name is
 * used only when the stored code and number both equal the default's. Otherwise a missing stored
 * name comes back empty.
 */
package cn.com.torrovo.page.user.forgotPwdFirst

import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import unnamed.CountryConfig

class ForgotPwdFirstPresenter : ForgotPwdFirstPresenterMain() {

    override fun initCode() {
        val defaultCountry = CountryConfig.defaultCountry
        val countryCode = SpManager.getCountryCode(defaultCountry.countryCode)
        val countryNum = SpManager.getCountryNum(defaultCountry.countryNum)
        val countryName = SpManager.getCountryName(
            if (countryNum == defaultCountry.countryNum && countryCode == defaultCountry.countryCode)
                defaultCountry.countryName
            else ""
        )
        areaCodeData = SelectCountryNumberObjDetail()
        areaCodeData?.countryCode = countryCode
        areaCodeData?.countryNum = countryNum
        areaCodeData?.countryName = countryName
    }
}
