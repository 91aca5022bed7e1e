/*
 * Carries a phone number, country code and country name, each nullable, nested under nullable data
 * and obj levels.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class SelectCountryBean(var data: Data?) : BaseBean() {

    @Keep
    data class Data(var obj: Obj?)

    @Keep
    data class Obj(var phoneNum: String?, var countryCode: String?, var countryName: String?)
}
