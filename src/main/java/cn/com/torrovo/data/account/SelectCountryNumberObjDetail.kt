/*
 * Mutable country and account fields, made Parcelable by the Parcelize plugin and also
 * Java-serializable.
 */
package cn.com.torrovo.data.account

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so a no-argument instance is possible; handleType starts at 0.
 */
@Keep
@Parcelize
data class SelectCountryNumberObjDetail (
    var countryCode:String? = null,
    var countryName:String? = null,
    var country:String? = null,
    var countryNum:String? = null,
    var mobile:String? = null,
    var pwd:String? = null,
    var handleType:Int = 0,
    var email:String? = null
):java.io.Serializable, Parcelable
