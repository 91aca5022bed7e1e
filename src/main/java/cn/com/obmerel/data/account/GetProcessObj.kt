/*
 * A mutable holder for one person's details, their trading account choices, their residential
 * address, and their ID and proof-of-address documents; every field can be read and written. Text
 * fields start as null, numeric ids and types start at -1, and the account flags start as null, so
 * unset values differ by type.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class GetProcessObj(
    var supervisionType: String? = null,
    var supervisionName: String? = null,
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
    var confirmDialog: Boolean=false,


    var tradingPlatform: String? = null,
    var accountType: String? = null,
    var currency: String? = null,
    var accountCreated:Boolean?=null,
    var accountReadOnly:Boolean?=null,
    var skipNextStep:Boolean?=null,
    var hideAccountType:Boolean?=null,
    var accountStatus: Int? = -1,

    //Residential
    var state: String? = null,
    var suburb: String? = null,
    var streetNumber: String? = null,
    var streetName: String? = null,
    var postcode: String? = null,
    var specialCountry:Int?=-1,

    //ID
    var idType: Int? = -1,
    var idNumber: String?=null,
    var idDocFilePathList: List<String>? = null,
    var idFileList: List<UploadFileInfo>? = null,

    //POA
    var address: String? = null,
    var poaType: Int? = -1,
    var poaDocFilePathList: List<String>? = null,
    var poaFileList: List<UploadFileInfo>? = null

)
