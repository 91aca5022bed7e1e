/*
 * Holds the form state of a sign-up or verification flow as one mutable, parcelable object that
 * can be passed between screens in a Bundle. Every field has a default, so an empty constructor
 * call gives a phone-based request (handleType and sendCodeType PHONE, styleType and validateType
 * 1). The one method reads only countryNum.
 */
package cn.com.torrovo.page.login

import android.os.Parcelable

import androidx.annotation.Keep

import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.login.viewmodel.activity.VerifySmsCodeViewModel

import kotlinx.parcelize.Parcelize

import unnamed.CardEventType
import unnamed.StorageConfig

/**
 * Parcelize builds the Parcelable code from these constructor properties, so any field added here
 * must be of a type it can write; Keep stops R8 from renaming or stripping the class.
 */
@Keep
@Parcelize
data class SignUpRequestBean(
    var mobile: String? = null,
    var email: String? = null,
    var pwd: String? = null,
    var fundsPwd: String? = null,
    var referral: String? = null,
    var countryCode: String? = null,
    var countryName: String? = null,
    var countryNum: String? = null,
    var styleType: Int = 1,
    var smsCode: String? = null,
    var handleType: LoginHandleType? = LoginHandleType.PHONE,
    var sendCodeType: SendCodeType? = SendCodeType.PHONE,
    var thirdHandleType: ThirdHandleType? = null,
    var readingProtocol: Boolean? = null,   //阅读用户协议
    var countryId: String? = null,
    var txId: String? = null,
    var verifyEmailCodeType: VerifyEmailCodeActivity.VerifyEmailCodeType? = null,
    var verifySmsCodeType: VerifySmsCodeActivity.VerifySmsCodeType? = null,
    var validateType: Int? = 1,
    var fromPage: String? = null,
    var tfaCode: String? = null,
    var oldTxId: String? = null,
    var oldEmailCode: String? = null,
    var otpSensorsScene: VerifySmsCodeViewModel.OTPSensorsScene? = null,
    var businessCode: CardEventType? = null,
    var businessId: String? = null,
    var srcId: String? = null,
    var srcToken: String? = null,
):Parcelable{


    /**
     * 是否跳转ASIC模块
     */
    fun jumpAsicModel():Boolean{
       // countryNum is passed through unchanged, even when null; countryCode and countryId play no
       // part.
       return StorageConfig.isAsicCountry(countryNum)
    }


}
