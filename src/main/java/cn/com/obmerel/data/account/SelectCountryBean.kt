/*
 * Holds a nullable data wrapper whose obj groups a phone number with a country code and country
 * name, all nullable.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class SelectCountryBean(
    var data: Data?,

    ) : BaseBean() {
    @Keep
    data class Data(
        var obj: Obj?,


        )

    @Keep
    data class Obj(
        var phoneNum: String?, var countryCode: String?, var countryName: String?,
    )

}
