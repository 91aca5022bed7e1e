/*
 * A nullable data holder for one account application's fields: identity, contact, address,
 * questionnaire answers, account and platform choices, images and verification data. Every
 * property except emailEventID is a var, so it can be changed after construction.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members. No parameter has
 * a default, so every constructor call must pass each value, even if only null.
 */
@Keep
data class RealAccountCacheObj(
    var skipNextStep: Boolean?,
    var isStAccountType: Boolean?,
    var emailStatus: Boolean?,//邮箱是否验证
    var userId: String?,
    var supervisionType: String?,
    var email: String?,
    var firstName: String?,
    var middleName: String?,
    var lastName: String?,
    var title: String?,
    var idType : Int?,
    var idNumber: String?,//证件号
    var phoneCode: String?,//手机号区号
    var mobile: String?, //手机号
    var nationalityId: String?,
    var nationalityName: String?,
    var placeOfName: String?,
    var placeOfBirth: String?,
    var referredBy: String?,//推荐人
    var dob: String?,//出生日期
    var updateEmail: Boolean?,
    var address: String?,
    var unitApt: String?, //公寓
    var usCitizen: Boolean?,//美国公民
    var countryId: String?,
    var state: String?,
    var countryName: String?,
    var stateName: String?,
    var suburbName: String?,
    var suburb: String?,
    var employmentFinanceAnswers: List<RealAccountQuestionBean>?,
    var tradingAnswers: List<RealAccountQuestionBean>?,
    var accountType: Int?,
    var currency: String?,
    var tradingPlatform: String?,
    var postcode: String?,//邮编
    var type: Int?,
    var readingProtocol: Int?,
    var list: List<OpenImageData>?,
    var verifyMethod: String?,
    var verificationToken: String?,
    var url: String?,
    var isAppraisal: Boolean?,//是否是估值提交
    val emailEventID: String?,
)
