/*
 * Every field is nullable but has no default, so each one must be passed; poaType is an Int?, and
 * poaFileList is a mutable PoaFileItemBean list that may itself be null.
 */
package cn.com.torrovo.data.kyc

import androidx.annotation.Keep

@Keep
data class PoaDataResultObjBean (
    var nationalityId: String?,
    var nationalityName: String?,
    var countryName: String?,
    var countryId: String?,
    var poaType: Int?,
    var address: String?,
    var suburb: String?,
    var poaFileList: MutableList<PoaFileItemBean>?,
)
