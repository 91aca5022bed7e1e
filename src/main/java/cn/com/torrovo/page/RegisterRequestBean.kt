/*
 * Carries registration input, such as mobile or email, country details, codes, password and flags,
 * in one mutable bean that can be passed as Serializable or Parcelable.
 */
package cn.com.torrovo.page

import android.annotation.SuppressLint
import android.os.Parcelable

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class RegisterRequestBean(
    var mobile: String? = null,
    var referral: String? = null,
    var randStr: String? = null,
    var msgInfo: String? = null,
    var countryCode: String? = null,
    var countryName: String? = null,
    var countryNum: String? = null,

    var styleType: Int = 1,
    var smsCode: String? = null,
    var accountType: Int? = 0,
    var handleType: Int = 0,
    var readingProtocol: Boolean? = null,
    var email: String? = null,
    var pwd: String? = null

): Serializable, Parcelable {

    /**
     * True only when countryNum equals "44" exactly; null or any other value gives false.
     */
    fun jumpAsicModel(): Boolean {
        return countryNum == "44"
    }
}
