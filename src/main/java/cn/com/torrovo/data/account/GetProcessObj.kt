/*
 * Holds, in one mutable object, the values gathered across the steps of an account process:
 * supervision choice, personal details, trading platform and account settings, progress status,
 * residential address, and identity and address documents. Every property has a default, so an
 * instance can be created empty and filled in step by step.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class GetProcessObj constructor(
    // 监管对象
    var supervisionType: String? = null,
    var supervisionName: String? = null,
    // 个人信息
    var email: String? = null,
    var firstName: String? = null,
    var middleName: String? = null,
    var lastName: String? = null,
    var title: String? = null,
    var gender: String? = null,
    var dob: String? = null,
    var nationalityName: String? = null,
    var countryName: String? = null,
    var nationalityId: Int? = -1,
    var countryId: Int? = -1,
    // 个人信息-是否弹框确认
    var confirmDialog: Boolean = false,
    // 交易平台
    var tradingPlatform: String? = null,
    var accountType: String? = null,
    var currency: String? = null,
    var accountCreated: Boolean? = null,
    var accountReadOnly: Boolean? = null,
    var skipNextStep: Boolean? = null,
    var hideAccountType: Boolean? = null,
    // 验证资料-进度状态
    var accountStatus: Int? = -1,
    // 验证资料-居住地址
    var state: String? = null,
    var suburb: String? = null,
    var streetNumber: String? = null,
    var streetName: String? = null,
    var postcode: String? = null,
    // 验证资料-特殊国籍
    var specialCountry: Int? = -1,
    // 验证资料-身份验证
    var idType: Int? = -1,
    var idNumber: String? = null,
    var idDocFilePathList: MutableList<String>? = null,
    var idFileList: MutableList<UploadFileInfo>? = null,
    // 验证资料-地址验证
    var address: String? = null,
    var poaType: Int? = -1,
    var poaDocFilePathList: MutableList<String>? = null,
    var poaFileList: MutableList<UploadFileInfo>? = null
)
